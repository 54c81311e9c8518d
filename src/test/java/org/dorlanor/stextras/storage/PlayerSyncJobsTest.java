package org.dorlanor.stextras.storage;

import static org.junit.jupiter.api.Assertions.*;

import io.github.manasmods.tensura.world.TensuraGameRules;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.quest.schedule.QuestScheduleEvents;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class PlayerSyncJobsTest {
    static final ResourceLocation A = ResourceLocation.parse("tensura:sage");
    static final ResourceLocation B = ResourceLocation.parse("tensura:predator");
    static final ResourceLocation GOBLIN = ResourceLocation.parse("tensura:goblin");
    static final ResourceLocation MONSTERS = ResourceLocation.parse("stextras:required_monsters");

    @BeforeEach
    void start() {
        Host.start();
    }

    static STExtrasQuestStorage server(ServerPlayer p) {
        return ((ISTExtrasQuests) p).stextras$getQuests();
    }

    static STExtrasQuestStorage client() {
        return ((ClientSTExtrasQuests) Minecraft.getInstance().player).stextras$clientQuests();
    }

    @Test
    void j3_resetPerSkillLockIsBackToZeroAfterATick() {
        MinecraftServer server = Host.server();
        GameRules.IntegerValue rule = server.getGameRules().getRule(TensuraGameRules.RESET_PER_SKILL_LOCK);
        rule.set(3, server);
        Host.tick();
        assertEquals(0, rule.get());
    }

    @Test
    void j4_rejoinSyncsDefinitionsQuestsRaceAndPlayerData() {
        ServerPlayer p = Host.join("J4");
        ISTExtrasPlayer data = (ISTExtrasPlayer) p;
        data.setSoulGrade(7);
        data.addLockedSkill(A);
        data.addAdminLockedSkill(B);
        server(p).addProgressAndMaybeComplete(MONSTERS, 4, 10);
        Host.leave(p);
        QuestDefinition before = QuestRegistry.INSTANCE.byId(MONSTERS);

        p = Host.join("J4");
        // The client's definitions are the packet's decoded copies of the server's.
        assertNotSame(before, QuestRegistry.INSTANCE.byId(MONSTERS));
        assertEquals(before.mobCategory, QuestRegistry.INSTANCE.byId(MONSTERS).mobCategory);
        assertEquals(4, client().progress(MONSTERS));
        assertEquals(server(p).toNet(), client().toNet());
        assertEquals(RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds(), STExtarsStorage.Quests.getRaceIds());
        assertEquals(List.of(ResourceLocation.parse("stextras:goblin_berries"), ResourceLocation.parse("stextras:goblin_name_wolf")),
                STExtarsStorage.Quests.getRaceQuests().get(GOBLIN));
        assertEquals(7, STExtarsStorage.Player.getSoulGrade());
        // Default thresholds 1, 3, 6, 10...: grade 7 reaches three.
        assertEquals(3, STExtarsStorage.Player.getSoulGradeLevel());
        assertEquals(Set.of(A), STExtarsStorage.Player.getLockedSkills());
        assertEquals(Set.of(B), STExtarsStorage.Player.getAdminLockedSkills());
        assertTrue(STExtarsStorage.Player.isSkillLocked(B));
    }

    @Test
    void j5_respawnKeepsEssenceSoulGradeLocksAndQuests() {
        ServerPlayer old = Host.join("J5");
        ISTExtrasPlayer data = (ISTExtrasPlayer) old;
        data.setReincarnationEssence(42);
        data.setSoulGrade(3);
        data.addLockedSkill(A);
        data.addAdminLockedSkill(B);
        server(old).addProgressAndMaybeComplete(MONSTERS, 2, 10);

        ServerPlayer now = Host.respawn(old);
        ISTExtrasPlayer copy = (ISTExtrasPlayer) now;
        assertNotSame(old, now);
        assertEquals(42, copy.getReincarnationEssence());
        assertEquals(3, copy.getSoulGrade());
        assertEquals(Set.of(A), copy.getLockedSkills());
        assertEquals(Set.of(B), copy.getAdminLockedSkills());
        assertEquals(server(old).toNet(), server(now).toNet());
        assertEquals(2, client().progress(MONSTERS));
        assertEquals(42, STExtarsStorage.Player.getReincarnationEssence());
    }

    @Test
    void j6_dimensionChangeReplacesStaleDailiesOnly() {
        ServerPlayer p = Host.join("J6");
        STExtrasQuestStorage s = server(p);
        QuestScheduleEvents.Snapshot today = QuestScheduleEvents.current();
        ResourceLocation daily = today.daily().getFirst();
        ResourceLocation weekly = today.weekly().getFirst();
        ResourceLocation otherDaily = QuestRegistry.INSTANCE.byCategory(QuestCategory.DAILY).stream()
                .map(q -> q.id).filter(id -> !today.daily().contains(id)).findFirst().orElseThrow();
        s.addProgressAndMaybeComplete(daily, 1, 100);
        s.addProgressAndMaybeComplete(weekly, 1, 100);

        Host.changeDimension(p, Level.NETHER);
        assertEquals(1, s.progress(daily), "same day: kept");

        s.setPeriod(QuestCategory.DAILY, "2000-01-01");
        s.activate(otherDaily);
        s.markCompleted(daily);
        Host.changeDimension(p, Level.OVERWORLD);
        assertEquals(today.day(), s.period(QuestCategory.DAILY));
        assertTrue(s.activeAll().contains(daily));
        assertEquals(0, s.progress(daily));
        assertFalse(s.activeAll().contains(otherDaily));
        assertTrue(s.completed(QuestCategory.DAILY).isEmpty());
        assertEquals(1, s.progress(weekly), "the week did not move on");
        assertEquals(s.toNet(), client().toNet());
    }

    @Test
    void newDayReplacesOnlinePlayersDailiesAndResyncs() {
        ServerPlayer p = Host.join("Roll");
        LocalDate next = LocalDate.parse(QuestScheduleEvents.current().day()).plusWeeks(1);
        QuestScheduleEvents.rollTo(Host.server(), next);
        QuestScheduleEvents.Snapshot snap = QuestScheduleEvents.Snapshot.of(next);
        assertEquals(next.toString(), server(p).period(QuestCategory.DAILY));
        assertEquals(snap.week(), client().period(QuestCategory.WEEKLY));
        assertTrue(client().activeAll().containsAll(snap.daily()));
        Host.tick();
        assertEquals(LocalDate.now(java.time.ZoneOffset.UTC).toString(), client().period(QuestCategory.DAILY), "the tick rolls back to today");
    }

    @Test
    void j16_packetWithoutRaceDataKeepsClientRaceData() {
        ServerPlayer p = Host.join("J16");
        Set<ResourceLocation> raceIds = Set.copyOf(STExtarsStorage.Quests.getRaceIds());
        String day = client().period(QuestCategory.DAILY);
        CompoundTag partial = new CompoundTag();
        CompoundTag active = new CompoundTag();
        active.putInt(MONSTERS.toString(), 3);
        partial.put("active", active);

        STExtrasQuestSync.sendTo(p, partial);
        assertFalse(raceIds.isEmpty());
        assertEquals(raceIds, STExtarsStorage.Quests.getRaceIds());
        assertTrue(STExtarsStorage.Quests.getRaceQuests().containsKey(GOBLIN));
        assertEquals(Set.of(MONSTERS), client().activeAll());
        assertEquals(3, client().progress(MONSTERS));
        assertEquals(day, client().period(QuestCategory.DAILY));
    }
}
