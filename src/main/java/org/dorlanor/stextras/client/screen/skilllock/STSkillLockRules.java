package org.dorlanor.stextras.client.screen.skilllock;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.resources.ResourceLocation;

import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.jetbrains.annotations.Nullable;

/**
 * Shared rules for the skill lock screen.
 * Keeps live checks and tooltip text pulling from the same place so the UI does not explain one rule
 * while the actual buttons follow another.
 */
public final class STSkillLockRules {
    /*
     * Resolve the registry id for the selected skill.
     * The lock lists store resource locations, not live skill objects, so every lock rule starts here.
     */
    @Nullable
    public static ResourceLocation skillId(@Nullable ManasSkillInstance selectedAbility) {
        if (selectedAbility == null) {
            return null;
        }
        ManasSkill skill = selectedAbility.getSkill();
        // Lock lists are keyed by this registry id.
        return SkillAPI.getSkillRegistry().getId(skill);
    }

    /*
     * Decide whether the main Lock button is allowed for the selected skill.
     * Temporary skills can never be locked.
     */
    public static boolean canLockSelectedSkill(@Nullable ManasSkillInstance selectedAbility) {
        // Temporary skills are rejected before any id lookup or storage check.
        if (selectedAbility == null || selectedAbility.isTemporarySkill()) {
            return false;
        }
        ResourceLocation skillId = skillId(selectedAbility);
        // Every condition must hold. These are the same facts lockDisabledReason reports.
        return skillId != null
                && !isSkillLocked(skillId)
                && isSkillValid(skillId)
                && canLockSkill();
    }

    /*
     * Decide whether the Unlock button is enabled for the selected skill.
     * Checks the skill state first, then the soul grade, EP and Magicule requirements.
     * Admin-locked skills can never be unlocked here.
     */
    public static boolean canUnlockSelectedSkill(@Nullable ManasSkillInstance selectedAbility,
                                                 IExistence existenceData,
                                                 STSkillLockConfig config) {
        ResourceLocation skillId = skillId(selectedAbility);
        // An admin lock blocks unlocking even when the skill is also player-locked.
        if (skillId == null
                || !isSkillValid(skillId)
                || isSkillAdminLocked(skillId)
                || !isSkillLocked(skillId)) {
            return false;
        }
        double requiredEP = config.getNeededEPToUnlockSkill;
        int requiredSoulGrade = config.getSoulGradeCostToUnlockSkill;
        // All three thresholds are inclusive. With 10000 EP configured, the player needs at least
        // 10000 EP and 5000 Magicule.
        return existenceData.getEP() >= requiredEP
                && STExtarsStorage.Player.getSoulGrade() >= requiredSoulGrade
                && existenceData.getMagicule() >= requiredMagicule(config);
    }

    /*
     * Check whether the player has a free lock slot left for their soul grade level.
     */
    public static boolean canLockSkill() {
        int lockedSkills = STExtarsStorage.Player.getLockedSkills().size();
        int soulGradeLevel = STExtarsStorage.Player.getSoulGradeLevel();
        // Strictly less than, so a player exactly at the cap cannot add another lock.
        return lockedSkills < getMaxLocksForSoulGrade(soulGradeLevel);
    }

    /*
     * Map the player's soul grade level to the number of player lock slots available.
     */
    public static int getMaxLocksForSoulGrade(int soulGradeLevel) {
        // Level 0 or below gives 0 slots, 1–2 gives 1, 3–5 gives 2, and 6 or above gives 3.
        if (soulGradeLevel >= 6) {
            return 3;
        }
        if (soulGradeLevel >= 3) {
            return 2;
        }
        if (soulGradeLevel >= 1) {
            return 1;
        }
        return 0;
    }

    /** Returns whether the skill is still something STExtras recognizes and can use in the lock screen. */
    public static boolean isSkillValid(@Nullable ResourceLocation skillId) {
        return skillId != null && STExtarsStorage.Player.isSkillValid(skillId);
    }

    /** Returns whether the player currently has a lock on the given skill. */
    public static boolean isSkillLocked(@Nullable ResourceLocation skillId) {
        return skillId != null && STExtarsStorage.Player.isSkillLocked(skillId);
    }

    /** Returns whether an admin has locked this skill. Admin locks cannot be lifted by the player. */
    public static boolean isSkillAdminLocked(@Nullable ResourceLocation skillId) {
        return skillId != null && STExtarsStorage.Player.getAdminLockedSkills().contains(skillId);
    }

    /** Magicule cost is half the EP requirement. */
    public static double requiredMagicule(STSkillLockConfig config) {
        // Floating-point division keeps odd EP exact: 15001 EP requires 7500.5 Magicule.
        return config.getNeededEPToUnlockSkill / 2.0;
    }

    private STSkillLockRules() {
    }
}
