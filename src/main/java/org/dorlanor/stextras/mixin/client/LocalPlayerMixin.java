/*
 * Gives each client-side local player its own quest store, reached through the
 * ClientSTExtrasQuests interface.
 */
package org.dorlanor.stextras.mixin.client;

import net.minecraft.client.player.LocalPlayer;

import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin implements ClientSTExtrasQuests {
    /**
     * The store is created once with the player and never replaced, so every call returns the same
     * instance.
     */
    @Unique
    private final STExtrasQuestStorage stextras$clientQuests = new STExtrasQuestStorage();

    @Override
    public STExtrasQuestStorage stextras$clientQuests() {
        return stextras$clientQuests;
    }
}
