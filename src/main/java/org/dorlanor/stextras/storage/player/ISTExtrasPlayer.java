/*
 * Prestige data reached by casting a ServerPlayer: reincarnation essence, soul grade, own and
 * admin skill locks, and a dirty flag QuestScheduleEvents polls each tick and QuestRewardService
 * clears.
 */
package org.dorlanor.stextras.storage.player;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface ISTExtrasPlayer {
    int getReincarnationEssence();

    void setReincarnationEssence(int essence);

    int getSoulGrade();

    void setSoulGrade(int soulGrade);

    Set<ResourceLocation> getLockedSkills();

    void addLockedSkill(ResourceLocation skillId);

    void clearLockedSkills();

    Set<ResourceLocation> getAdminLockedSkills();

    void addAdminLockedSkill(ResourceLocation skillId);

    void clearAdminLockedSkills();

    boolean stextras$isDirty();

    void stextras$clearDirty();
}
