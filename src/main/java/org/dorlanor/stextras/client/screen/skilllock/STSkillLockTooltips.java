package org.dorlanor.stextras.client.screen.skilllock;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.utils.TextUtil;
import org.jetbrains.annotations.Nullable;

/**
 * Builds the tooltip text that explains the lock screen.
 * These methods do not decide the rules from scratch; they ask STSkillLockRules for the facts and only
 * decide how to display them.
 */
public final class STSkillLockTooltips {
    /*
     * Pick the tooltip explanation for the Lock button.
     * Checks conditions in priority order: no skill, invalid skill, already locked, no slot free,
     * temporary skill, and finally a generic failure fallback. The UI needs one clear reason because
     * this button can be disabled for several different rules.
     */
    public static Component lockDisabledReason(@Nullable ManasSkillInstance selectedAbility) {
        // Checks follow canLockSelectedSkill's conditions, but the temporary check comes after
        // slots. A temporary skill with no free slot therefore shows no_slots.
        if (selectedAbility == null) {
            return Component.translatable("stextras.skill_lock.cannot_lock.no_selection");
        }
        ResourceLocation skillId = STSkillLockRules.skillId(selectedAbility);
        if (skillId == null || !STSkillLockRules.isSkillValid(skillId)) {
            return Component.translatable("stextras.skill_lock.invalid_skill");
        }
        if (STSkillLockRules.isSkillLocked(skillId)) {
            return Component.translatable("stextras.skill_lock.already_locked");
        }
        if (!STSkillLockRules.canLockSkill()) {
            return Component.translatable("stextras.skill_lock.no_slots");
        }
        if (selectedAbility.isTemporarySkill()) {
            return Component.translatable("stextras.skill_lock.cannot_lock.temporary");
        }
        // Reached only when every check above passes, which is exactly when canLockSelectedSkill
        // returns true.
        return Component.translatable("stextras.skill_lock.cannot_lock.generic");
    }

    /*
     * Build the Unlock tooltip by listing all unlock requirements and marking failed ones in red.
     * When unlocking is not possible, unlockFailureReason adds one specific reason at the bottom.
     * Requirements are hidden for admin-locked skills.
     */
    public static List<Component> unlockTooltip(@Nullable ManasSkillInstance selectedAbility,
                                                IExistence existenceData,
                                                STSkillLockConfig config) {
        List<Component> tooltip = new ArrayList<>();
        int requiredSoulGrade = config.getSoulGradeCostToUnlockSkill;
        double requiredEP = config.getNeededEPToUnlockSkill;
        double requiredMagicule = STSkillLockRules.requiredMagicule(config);
        tooltip.add(Component.literal("Requirements").withStyle(ChatFormatting.GOLD));
        // canUnlock is computed from the same rules object, so the tooltip and the button agree.
        boolean canUnlock = STSkillLockRules.canUnlockSelectedSkill(selectedAbility, existenceData, config);
        ResourceLocation skillId = STSkillLockRules.skillId(selectedAbility);
        if (!canUnlock) {
            tooltip.add(Component.empty());
            // The null-id case is safe here, because isSkillAdminLocked returns false for null.
            if (!STSkillLockRules.isSkillAdminLocked(skillId)) {
                tooltip.add(Component.literal("Soul Grade Cost: " + requiredSoulGrade)
                        .withStyle(STExtarsStorage.Player.getSoulGrade() >= requiredSoulGrade ? ChatFormatting.GRAY : ChatFormatting.RED));
                // The (long) cast drops fractions for display only. 7500.5 shows as 7500, while
                // the color test uses the exact value.
                tooltip.add(Component.literal("MP Cost: " + TextUtil.formatNumber((long) requiredMagicule))
                        .withStyle(existenceData.getMagicule() >= requiredMagicule ? ChatFormatting.GRAY : ChatFormatting.RED));
                tooltip.add(Component.literal("EP Needed: " + TextUtil.formatNumber((long) requiredEP))
                        .withStyle(existenceData.getEP() >= requiredEP ? ChatFormatting.GRAY : ChatFormatting.RED));
            }
            // copy() turns the returned Component into a MutableComponent so it can be styled.
            tooltip.add(unlockFailureReason(selectedAbility, existenceData, config).copy().withStyle(ChatFormatting.RED));
            return tooltip;
        }
        // On success, requirements are all gray, with no blank line and no reason line.
        if (!STSkillLockRules.isSkillAdminLocked(skillId)) {
            tooltip.add(Component.literal("Soul Grade Cost: " + requiredSoulGrade).withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.literal("MP Cost: " + TextUtil.formatNumber((long) requiredMagicule)).withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.literal("EP Needed: " + TextUtil.formatNumber((long) requiredEP)).withStyle(ChatFormatting.GRAY));
        }
        return tooltip;
    }

    /*
     * Explain why the Unlock button cannot be used, using stable translation keys for every case.
     * The order is important: admin locks and invalid skills explain themselves first, then simple
     * state mismatches, then soul grade, EP, and finally the Magicule half-cost. Keeping this order
     * makes the tooltip predictable when several requirements are missing at once.
     */
    public static Component unlockFailureReason(@Nullable ManasSkillInstance selectedAbility,
                                                IExistence existenceData,
                                                STSkillLockConfig config) {
        // The admin check runs before the validity check here. The order only changes which
        // message is shown, because canUnlockSelectedSkill needs all of them to pass.
        if (selectedAbility == null) {
            return Component.translatable("stextras.skill_lock.cannot_unlock.no_selection");
        }
        ResourceLocation skillId = STSkillLockRules.skillId(selectedAbility);
        double requiredEP = config.getNeededEPToUnlockSkill;
        int requiredSoulGrade = config.getSoulGradeCostToUnlockSkill;
        double requiredMagicule = STSkillLockRules.requiredMagicule(config);
        // A missing id reports the same key as an unrecognized skill.
        if (skillId == null) {
            return Component.translatable("stextras.skill_lock.invalid_skill");
        }
        if (STSkillLockRules.isSkillAdminLocked(skillId)) {
            return Component.translatable("stextras.skill_lock.admin.deny_unlock");
        }
        if (!STSkillLockRules.isSkillValid(skillId)) {
            return Component.translatable("stextras.skill_lock.invalid_skill");
        }
        if (!STSkillLockRules.isSkillLocked(skillId)) {
            return Component.translatable("stextras.skill_lock.not_locked");
        }
        // The strict comparisons here mirror the inclusive >= checks in canUnlockSelectedSkill.
        if (STExtarsStorage.Player.getSoulGrade() < requiredSoulGrade) {
            return Component.translatable("stextras.skill_lock.not_enough_soul_grade", requiredSoulGrade);
        }
        if (existenceData.getEP() < requiredEP) {
            return Component.translatable("stextras.skill_lock.not_enough_ep", TextUtil.formatNumber((long) requiredEP));
        }
        if (existenceData.getMagicule() < requiredMagicule) {
            return Component.translatable("stextras.skill_lock.not_enough_magicule", TextUtil.formatNumber((long) requiredMagicule));
        }
        // Reached only when every requirement is met, i.e. when canUnlockSelectedSkill returns
        // true.
        return Component.translatable("stextras.skill_lock.cannot_unlock.generic");
    }

    private STSkillLockTooltips() {
    }
}
