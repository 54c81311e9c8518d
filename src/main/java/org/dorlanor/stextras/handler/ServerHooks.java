/*
 * Registers server-side event handlers that keep the Tensura RESET_PER_SKILL_LOCK game rule at 0
 * and keep each player's extras data and quests carried over and synced to the client. The rule is
 * checked on server start, after every server tick, on join and on dimension change. On join,
 * quests are set up and quest definitions sent before the full sync. On clone, player fields and
 * quest storage move from the old entity to the new one, are checked against the schedule, then
 * resynced. syncAllToClient sends player storage, quests and boss kill count, clearing dirty flags
 * after each send.
 */
package org.dorlanor.stextras.handler;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import io.github.manasmods.tensura.world.TensuraGameRules;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;

import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.S2C.STExtrasPlayerStorageSync;
import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

public class ServerHooks {
    public static void register() {
        LifecycleEvent.SERVER_STARTED.register(ServerHooks::enforceFixedTensuraGameRules);
        // Running after every server tick means a command that changes the rule is undone by the
        // end of that tick.
        TickEvent.SERVER_POST.register(ServerHooks::enforceFixedTensuraGameRules);

        PlayerEvent.PLAYER_JOIN.register(player -> {
            MinecraftServer server = player.server;
            enforceFixedTensuraGameRules(server);

            // Quests are assigned before the definitions and full sync go out, so the client
            // receives the assigned state in the same join.
            PlayerQuestAssignmentService.setupQuests(server, player);
            SyncQuestDefinitionsPacket.sendToPlayer(player);

            syncAllToClient(player);

        });

        PlayerEvent.PLAYER_CLONE.register((oldP, newP, alive) -> {
            // The casts rely on every ServerPlayer implementing ISTExtrasPlayer and
            // ISTExtrasQuests; a player without them throws ClassCastException here.
            ISTExtrasPlayer oldData = (ISTExtrasPlayer) oldP;
            ISTExtrasPlayer newData = (ISTExtrasPlayer) newP;

            // ST Extras player data copy
            newData.setReincarnationEssence(oldData.getReincarnationEssence());
            newData.setSoulGrade(oldData.getSoulGrade());

            // Clearing first makes the new set equal to the old one instead of a union with
            // anything already on the new entity.
            newData.clearLockedSkills();
            for (ResourceLocation rl : oldData.getLockedSkills()) {
                newData.addLockedSkill(rl);
            }

            newData.clearAdminLockedSkills();
            for (ResourceLocation rl : oldData.getAdminLockedSkills()) {
                newData.addAdminLockedSkill(rl);
            }

            // quests copy
            STExtrasQuestStorage oldStore = ((ISTExtrasQuests) oldP).stextras$getQuests();
            STExtrasQuestStorage newStore = ((ISTExtrasQuests) newP).stextras$getQuests();
            newStore.copyFrom(oldStore);

            // The schedule check runs after the copy so it sees the carried-over quests; the alive
            // flag is never read, so both clone cases copy everything.
            PlayerQuestAssignmentService.ensurePlayerMatchesSchedule(newP.server, newP);

            syncAllToClient(newP);
        });

        PlayerEvent.CHANGE_DIMENSION.register((player, origin, destination) -> {
            enforceFixedTensuraGameRules(player.server);

            PlayerQuestAssignmentService.ensurePlayerMatchesSchedule(player.server, player);

            syncAllToClient(player);
        });

    }

    public static void syncAllToClient(ServerPlayer sp) {
        ISTExtrasPlayer data = (ISTExtrasPlayer) sp;

        // player storage full
        STExtrasPlayerStorageSync.sendTo(sp, STExtrasPlayerStorageSync.buildTagFrom(data));
        // Dirty flags are cleared only after the full tag is built and sent, so the changes it
        // already contains stay unflagged.
        data.stextras$clearDirty();

        // quests full
        STExtrasQuestStorage qs = ((ISTExtrasQuests) sp).stextras$getQuests();
        STExtrasQuestSync.sendWithRaceIds(sp, qs.toNet());
        // Same order as above: send the full quest state first, then clear its dirty flag.
        qs.clearDirty();

        //boss kills
        STExtrasBossKillsSync.sendTo(sp, PrestigeUtils.getBossKillCount(sp));
    }


    private ServerHooks() {
    }

    /**
     * Writes only when the value is not 0, so the per-tick call does nothing while the rule
     * already reads 0.
     */
    private static void enforceFixedTensuraGameRules(MinecraftServer server) {
        GameRules.IntegerValue resetPerSkillLock =
                server.getGameRules().getRule(TensuraGameRules.RESET_PER_SKILL_LOCK);
        if (resetPerSkillLock.get() != 0) {
            resetPerSkillLock.set(0, server);
        }
    }
}
