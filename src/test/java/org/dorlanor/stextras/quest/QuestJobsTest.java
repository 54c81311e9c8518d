package org.dorlanor.stextras.quest;

import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.buildRaceTooltip;
import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.createQuestDescription;
import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.formatRewards;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.quest.schedule.QuestScheduleEvents;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class QuestJobsTest {
    static final ResourceLocation A = ResourceLocation.parse("tensura:sage");
    static final ResourceLocation B = ResourceLocation.parse("tensura:predator");
    static final ResourceLocation GOBLIN = ResourceLocation.parse("tensura:goblin");
    static final ResourceLocation MONSTERS = id("required_monsters");

    @BeforeEach
    void start() {
        Host.start();
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("stextras", path);
    }

    static STExtrasQuestStorage server(ServerPlayer p) {
        return ((ISTExtrasQuests) p).stextras$getQuests();
    }

    static STExtrasQuestStorage client() {
        return ((ClientSTExtrasQuests) Minecraft.getInstance().player).stextras$clientQuests();
    }

    @Test
    void j3_resetPerSkillLockIsBackToZeroAfterATick() {
        var server = Host.server();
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
        // The client holds the packet's decoded copies.
        assertNotSame(before, QuestRegistry.INSTANCE.byId(MONSTERS));
        assertEquals(before.mobCategory, QuestRegistry.INSTANCE.byId(MONSTERS).mobCategory);
        assertEquals(4, client().progress(MONSTERS));
        assertEquals(server(p).toNet(), client().toNet());
        assertEquals(RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds(), STExtarsStorage.Quests.getRaceIds());
        assertEquals(List.of(id("goblin_wheat"), id("goblin_name_wolf")), STExtarsStorage.Quests.getRaceQuests().get(GOBLIN));
        assertEquals(7, STExtarsStorage.Player.getSoulGrade());
        // Default thresholds 1, 3, 6, 10...: grade 7 reaches three.
        assertEquals(3, STExtarsStorage.Player.getSoulGradeLevel());
        assertEquals(Set.of(A), STExtarsStorage.Player.getLockedSkills());
        assertTrue(STExtarsStorage.Player.isSkillLocked(B));
    }

    @Test
    void j5_respawnKeepsEssenceSoulGradeLocksAndEveryQuestPart() {
        ServerPlayer old = Host.join("J5");
        ISTExtrasPlayer data = (ISTExtrasPlayer) old;
        data.setReincarnationEssence(42);
        data.setSoulGrade(3);
        data.addLockedSkill(A);
        data.addAdminLockedSkill(B);
        STExtrasQuestStorage s = server(old);
        s.addProgressAndMaybeComplete(MONSTERS, 2, 10);
        s.markCompleted(id("required_netherite"));
        s.addCounted(id("required_mastery"), "tensura:sage");
        s.markStartedRaceMessage(GOBLIN);
        s.markCompletedRace(GOBLIN);

        ServerPlayer now = Host.respawn(old);
        ISTExtrasPlayer copy = (ISTExtrasPlayer) now;
        assertEquals(42, copy.getReincarnationEssence());
        assertEquals(3, copy.getSoulGrade());
        assertEquals(Set.of(A), copy.getLockedSkills());
        assertEquals(Set.of(B), copy.getAdminLockedSkills());
        assertEquals(s.toNet(), server(now).toNet());
        assertEquals(2, client().progress(MONSTERS));
        assertEquals(42, STExtarsStorage.Player.getReincarnationEssence());
    }

    @Test
    void j6_dimensionChangeReplacesStaleDailiesOnly() {
        ServerPlayer p = Host.join("J6");
        var s = server(p);
        var today = QuestScheduleEvents.current();
        var daily = today.daily().getFirst();
        var weekly = today.weekly().getFirst();
        var otherDaily = QuestRegistry.INSTANCE.byCategory(QuestCategory.DAILY).stream()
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
        assertEquals(0, s.progress(daily));
        assertTrue(s.activeAll().contains(daily));
        assertFalse(s.activeAll().contains(otherDaily));
        assertTrue(s.completed(QuestCategory.DAILY).isEmpty());
        assertEquals(1, s.progress(weekly), "the week did not move on");
        assertEquals(s.toNet(), client().toNet());
    }

    @Test
    void j15_questsAreAssignedAndKeptToTheScheduleAndRepeatablesComeBack() {
        ServerPlayer p = Host.join("J15");
        STExtrasQuestStorage s = server(p);
        var today = QuestScheduleEvents.current();
        Set<ResourceLocation> expected = new HashSet<>(today.daily());
        expected.addAll(today.weekly());
        for (QuestCategory cat : new QuestCategory[]{QuestCategory.REQUIRED, QuestCategory.REPEATABLE}) {
            QuestRegistry.INSTANCE.byCategory(cat).forEach(q -> expected.add(q.id));
        }
        assertEquals(QuestScheduleEvents.DAILY_COUNT, today.daily().size());
        assertEquals(expected, s.activeAll());

        var breed = id("repeat_breed");
        assertFalse(s.addProgressAndMaybeComplete(breed, 3, 4));
        assertTrue(s.addProgressAndMaybeComplete(breed, 1, 4));
        RepeatableQuestService.ensureRepeatablesApplied(p);
        assertEquals(0, s.progress(breed));
        assertTrue(s.activeAll().contains(breed));
        assertFalse(s.completed(QuestCategory.REPEATABLE).contains(breed));

        // A completed required quest is not handed out again.
        s.markCompleted(MONSTERS);
        Host.leave(p);
        s = server(Host.join("J15"));
        assertFalse(s.activeAll().contains(MONSTERS));
        assertTrue(s.completed(QuestCategory.REQUIRED).contains(MONSTERS));

        LocalDate next = LocalDate.parse(today.day()).plusWeeks(1);
        QuestScheduleEvents.rollTo(Host.server(), next);
        var snap = QuestScheduleEvents.Snapshot.of(next);
        assertEquals(next.toString(), s.period(QuestCategory.DAILY));
        assertEquals(snap.week(), client().period(QuestCategory.WEEKLY));
        assertTrue(client().activeAll().containsAll(snap.daily()));
        Host.tick();
        assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), client().period(QuestCategory.DAILY), "the tick rolls back to today");
    }

    @Test
    void j16_packetWithoutRaceDataKeepsClientRaceDataAndSkipsBadIds() {
        ServerPlayer p = Host.join("J16");
        var raceIds = Set.copyOf(STExtarsStorage.Quests.getRaceIds());
        String day = client().period(QuestCategory.DAILY);
        var partial = new CompoundTag();
        var active = new CompoundTag();
        active.putInt(MONSTERS.toString(), 3);
        active.putInt("Not An Id!", 1);
        partial.put("active", active);

        STExtrasQuestSync.sendTo(p, partial);
        assertFalse(raceIds.isEmpty());
        assertEquals(raceIds, STExtarsStorage.Quests.getRaceIds());
        assertTrue(STExtarsStorage.Quests.getRaceQuests().containsKey(GOBLIN));
        assertEquals(Set.of(MONSTERS), client().activeAll());
        assertEquals(3, client().progress(MONSTERS));
        assertEquals(day, client().period(QuestCategory.DAILY));
    }

    @Test
    void j21_formatterSentencesForShippedQuests() {
        var coal = QuestRegistry.INSTANCE.byId(id("daily_coal"));
        var breed = QuestRegistry.INSTANCE.byId(id("repeat_breed"));
        assertEquals("You have to mine 16 Coals.", createQuestDescription(coal, false));
        assertEquals("You have to farm 6 Wheats between stages 2 and 5.", createQuestDescription(QuestRegistry.INSTANCE.byId(id("goblin_wheat")), false));
        assertEquals("You have to breed 4 valid options\n\n[Shift to see valid options].", createQuestDescription(breed, false));
        assertEquals("You have to breed 4 valid options\n\nValid options:\n - Cow\n - Sheep.", createQuestDescription(breed, true));
        assertEquals("RE 8\nXP 30", formatRewards(coal, 0));
        assertEquals("RE 12\nXP 30", formatRewards(coal, 5));
        assertEquals("RE 5", formatRewards(breed, 5), "repeatables are not boosted");
        assertEquals("In progress\nRace: goblin\n\nRace Quests:\n✓ Young Wheat\n○ Wolf Rider\n",
                buildRaceTooltip(GOBLIN, false, RacePrestigeAssignmentService.racePool(GOBLIN), Set.of(id("goblin_wheat"))).getString());
    }

    @Test
    void j24_editedConfigFileIsWhatTheCodeReads() throws Exception {
        Path file = Path.of("config", "STPrestigeConfig.json");
        String original = Files.readString(file);
        ServerPlayer p = Host.join("J24");
        ((ISTExtrasPlayer) p).setSoulGrade(2);
        try {
            Files.writeString(file, "{\"reBoostPerReset\": 1.0, \"soulGradeLevelThresholds\": [2]}");
            // What the start does at the next launch.
            ConfigRegistry.registerConfig(new STPrestigeConfig());
            assertEquals(20, STExtarsStorage.Player.GetREBoosted(1, 10, QuestCategory.DAILY));
            assertEquals(1, STExtarsStorage.Player.getSoulGradeLevel(p));
        } finally {
            Files.writeString(file, original);
            ConfigRegistry.registerConfig(new STPrestigeConfig());
        }
        assertEquals(11, STExtarsStorage.Player.GetREBoosted(1, 10, QuestCategory.DAILY));
        assertEquals(1, STExtarsStorage.Player.getSoulGradeLevel(p));
    }
}
