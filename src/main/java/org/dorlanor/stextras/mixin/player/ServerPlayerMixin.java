/*
 * Adds stextras data to each server player: reincarnation essence, soul grade, two sets of locked
 * skill ids, a quest store and a dirty flag. The data is saved under the player's "stextras" tag
 * and read back from it. The non-quest part is built by the same
 * STExtrasPlayerStorageSync.buildTagFrom that the client sync uses. Changes made through the
 * setters and add/clear methods raise the flag, which stays set until stextras$clearDirty is
 * called.
 */
package org.dorlanor.stextras.mixin.player;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin implements ISTExtrasPlayer, ISTExtrasQuests {
    @Unique
    private int stextras$essence;
    @Unique
    private int stextras$soulGrade;
    /**
     * Insertion-ordered sets. The getters hand out read-only views, so every change goes through
     * the methods that mark the player dirty.
     */
    @Unique
    private final Set<ResourceLocation> stextras$locked = new LinkedHashSet<>();
    @Unique
    private final Set<ResourceLocation> stextras$adminLocked = new LinkedHashSet<>();
    @Unique
    private final STExtrasQuestStorage stextras$quests = new STExtrasQuestStorage();
    @Unique
    private boolean stextras$dirty;

    /**
     * Runs after vanilla has written its own data. The quest store is nested as a "quests" child
     * inside the same stextras compound.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void stextras$save(CompoundTag tag, CallbackInfo ci) {
        CompoundTag data = STExtrasPlayerStorageSync.buildTagFrom(this);
        data.put("quests", stextras$quests.toNet());
        tag.put("stextras", data);
    }

    /**
     * A save without stextras data reads as an empty compound, so essence and soul grade fall back
     * to 0. Loading leaves the dirty flag as it is.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void stextras$load(CompoundTag tag, CallbackInfo ci) {
        CompoundTag data = tag.getCompound("stextras");
        stextras$essence = data.getInt("essence");
        stextras$soulGrade = data.getInt("soul_grade");
        STExtrasQuestStorage.read(data, "locked", stextras$locked, ResourceLocation::tryParse);
        STExtrasQuestStorage.read(data, "admin_locked", stextras$adminLocked, ResourceLocation::tryParse);
        stextras$quests.fromNet(data.getCompound("quests"));
    }

    @Override
    public STExtrasQuestStorage stextras$getQuests() {
        return stextras$quests;
    }

    @Override
    public int getReincarnationEssence() {
        return stextras$essence;
    }

    @Override
    public void setReincarnationEssence(int essence) {
        // Marks dirty even when the new value equals the old one.
        stextras$essence = essence;
        stextras$dirty = true;
    }

    @Override
    public int getSoulGrade() {
        return stextras$soulGrade;
    }

    @Override
    public void setSoulGrade(int soulGrade) {
        stextras$soulGrade = soulGrade;
        stextras$dirty = true;
    }

    @Override
    public Set<ResourceLocation> getLockedSkills() {
        return Collections.unmodifiableSet(stextras$locked);
    }

    @Override
    public void addLockedSkill(ResourceLocation skillId) {
        // add returns false for a skill that is already locked, so a duplicate leaves the flag
        // unchanged, and |= keeps an earlier true.
        stextras$dirty |= stextras$locked.add(skillId);
    }

    @Override
    public void clearLockedSkills() {
        // Marks dirty even if the set was already empty.
        stextras$locked.clear();
        stextras$dirty = true;
    }

    @Override
    public Set<ResourceLocation> getAdminLockedSkills() {
        return Collections.unmodifiableSet(stextras$adminLocked);
    }

    @Override
    public void addAdminLockedSkill(ResourceLocation skillId) {
        stextras$dirty |= stextras$adminLocked.add(skillId);
    }

    @Override
    public void clearAdminLockedSkills() {
        stextras$adminLocked.clear();
        stextras$dirty = true;
    }

    @Override
    public boolean stextras$isDirty() {
        return stextras$dirty;
    }

    @Override
    public void stextras$clearDirty() {
        stextras$dirty = false;
    }
}
