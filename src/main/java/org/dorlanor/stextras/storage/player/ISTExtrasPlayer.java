package org.dorlanor.stextras.storage.player;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** The player data that the ServerPlayer mixin adds; every setter marks it dirty until the next sync. */
public interface ISTExtrasPlayer {
    int getReincarnationEssence();

    void setReincarnationEssence(int essence);

    int getSoulGrade();

    void setSoulGrade(int soulGrade);

    Set<ResourceLocation> getLockedSkills();

    void addLockedSkill(ResourceLocation skillId);

    void clearLockedSkills();

    /** Locks set by an admin, which the player cannot lift. */
    Set<ResourceLocation> getAdminLockedSkills();

    void addAdminLockedSkill(ResourceLocation skillId);

    void clearAdminLockedSkills();

    boolean stextras$isDirty();

    void stextras$clearDirty();
}
