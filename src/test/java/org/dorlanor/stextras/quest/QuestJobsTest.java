package org.dorlanor.stextras.quest;

import static org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.Tensura;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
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
    @BeforeEach
    void start() {
        Host.start();
    }

    static QuestDefinition quest(String path) {
        return QuestRegistry.INSTANCE.byId(ResourceLocation.fromNamespaceAndPath("stextras", path));
    }

    @Test
    void dataFileLoadsEveryQuest() {
        JsonArray file = JsonParser.parseReader(new InputStreamReader(
                QuestRegistry.class.getResourceAsStream("/data/stextras/quests.json"))).getAsJsonArray();
        assertEquals(file.size(), QuestRegistry.INSTANCE.all().size());
    }

    @Test
    void j15_requiredScheduledAndRepeatableQuestsAreAssignedAndRepeatablesComeBack() {
        ServerPlayer p = Host.join("J15");
        STExtrasQuestStorage s = ((ISTExtrasQuests) p).stextras$getQuests();
        QuestScheduleEvents.Snapshot today = QuestScheduleEvents.current();
        for (QuestCategory cat : new QuestCategory[]{QuestCategory.REQUIRED, QuestCategory.REPEATABLE}) {
            QuestRegistry.INSTANCE.byCategory(cat).forEach(q -> assertTrue(s.activeAll().contains(q.id), q.id.toString()));
        }
        assertEquals(QuestScheduleEvents.DAILY_COUNT, s.activeAll().stream()
                .filter(id -> QuestRegistry.INSTANCE.byId(id).category == QuestCategory.DAILY).count());
        assertTrue(s.activeAll().containsAll(today.daily()) && s.activeAll().containsAll(today.weekly()));
        assertTrue(s.activeAll().stream().noneMatch(id -> QuestRegistry.INSTANCE.byId(id).category == QuestCategory.RACE_PRESTIGE));

        ResourceLocation steak = quest("repeat_steak").id;
        assertFalse(s.addProgressAndMaybeComplete(steak, 7, 8));
        assertTrue(s.addProgressAndMaybeComplete(steak, 1, 8));
        assertTrue(s.completed(QuestCategory.REPEATABLE).contains(steak));
        RepeatableQuestService.ensureRepeatablesApplied(p);
        assertTrue(s.activeAll().contains(steak));
        assertEquals(0, s.progress(steak));
        assertFalse(s.completed(QuestCategory.REPEATABLE).contains(steak));

        // A completed required quest is not handed out again on the next join.
        ResourceLocation monsters = quest("required_monsters").id;
        s.markCompleted(monsters);
        Host.leave(p);
        STExtrasQuestStorage again = ((ISTExtrasQuests) Host.join("J15")).stextras$getQuests();
        assertFalse(again.activeAll().contains(monsters));
        assertTrue(again.completed(QuestCategory.REQUIRED).contains(monsters));
    }

    @Test
    void raceQuestsFollowTheRaceAndImmediateModeStartsAFinalRacesQuests() {
        ServerPlayer p = Host.join("Racer");
        STExtrasQuestStorage s = ((ISTExtrasQuests) p).stextras$getQuests();
        ResourceLocation goblin = ResourceLocation.parse("tensura:goblin");
        ResourceLocation berries = quest("goblin_berries").id;
        RaceAPI.getRaceFrom(p).setRace(Tensura.GOBLIN);
        RacePrestigeAssignmentService.applyRaceQuests(p, s, RacePrestigeAssignmentService.racePool(goblin), Set.of(berries), 0);
        assertFalse(s.activeAll().contains(berries), "an event that counts nothing starts nothing");
        RacePrestigeAssignmentService.applyRaceQuests(p, s, RacePrestigeAssignmentService.racePool(goblin), Set.of(berries), 1);
        assertTrue(s.activeAll().contains(berries));
        assertFalse(s.activeAll().contains(quest("goblin_name_wolf").id), "only the matched quest starts");

        STPrestigeConfig config = ConfigRegistry.getConfig(STPrestigeConfig.class);
        config.ImmediateRaceQuests = true;
        try {
            RaceAPI.getRaceFrom(p).setRace(Tensura.HOBGOBLIN);
            PlayerQuestAssignmentService.ensureRacePrestigeForCurrentRace(p, true);
            PlayerQuestAssignmentService.ensureRacePrestigeForCurrentRace(p, true);
        } finally {
            config.ImmediateRaceQuests = false;
        }
        assertFalse(s.activeAll().contains(berries), "the old race's quests go");
        assertTrue(s.activeAll().containsAll(Set.of(quest("hobgoblin_raid").id, quest("hobgoblin_spirit").id)));
        assertEquals(1, p.sentMessages.stream().filter(m -> m.getString().equals("The hobgoblin trials have begun.")).count());
        assertEquals(s.toNet(), ((ClientSTExtrasQuests) Minecraft.getInstance().player).stextras$clientQuests().toNet());
    }

    @Test
    void storageRoundTripKeepsEveryPartAndSkipsBadIds() {
        STExtrasQuestStorage s = new STExtrasQuestStorage();
        ResourceLocation goblin = ResourceLocation.parse("tensura:goblin");
        s.activate(quest("daily_coal").id);
        s.addProgressAndMaybeComplete(quest("daily_coal").id, 5, 16);
        s.markCompleted(quest("weekly_trader").id);
        s.markCompleted(quest("goblin_berries").id);
        s.addCounted(quest("required_mastery").id, "tensura:sage");
        s.markStartedRaceMessage(goblin);
        s.markCompletedRace(goblin);
        s.setPeriod(QuestCategory.WEEKLY, "2025-W10");

        STExtrasQuestStorage copy = new STExtrasQuestStorage();
        copy.copyFrom(s);
        assertEquals(s.toNet(), copy.toNet());
        assertEquals(5, copy.progress(quest("daily_coal").id));
        assertEquals(1, copy.resetCount());

        CompoundTag bad = new CompoundTag();
        CompoundTag active = new CompoundTag();
        active.putInt("Not An Id!", 1);
        active.putInt("stextras:daily_bread", 2);
        bad.put("active", active);
        copy.fromNet(bad);
        assertEquals(Set.of(quest("daily_bread").id), copy.activeAll());
        assertEquals("2025-W10", copy.period(QuestCategory.WEEKLY));
    }

    @Test
    void j21_formatterSentencesForShippedQuests() {
        QuestDefinition zombies = quest("daily_zombie_hunt");
        QuestDefinition undead = quest("weekly_undead");
        assertEquals("You have to kill 5 Zombies.", createQuestDescription(zombies, false));
        assertEquals("You have to farm 6 Sweet Berries between stages 2 and 3.", createQuestDescription(quest("goblin_berries"), false));
        assertEquals("You have to kill 40 valid options\n\n[Shift to see valid options].", createQuestDescription(undead, false));
        assertEquals("You have to kill 40 valid options\n\nValid options:\n - Zombie\n - Husk\n - Drowned\n - Skeleton.",
                createQuestDescription(undead, true));
        assertEquals("RE 10\nXP 50", formatRewards(zombies, 0));
        assertEquals("RE 15\nXP 50", formatRewards(zombies, 5));
        assertEquals("RE 5\nXP 20", formatRewards(quest("repeat_steak"), 5), "repeatables are not boosted");
        ResourceLocation goblin = ResourceLocation.parse("tensura:goblin");
        assertEquals("In progress\nRace: goblin\n\nRace Quests:\n✓ Berry Forager\n○ Wolf Rider\n",
                buildRaceTooltip(goblin, false, RacePrestigeAssignmentService.racePool(goblin), Set.of(quest("goblin_berries").id)).getString());
    }

    @Test
    void j24_editedConfigFileIsWhatTheCodeReads() throws Exception {
        Path file = Path.of("config", "STPrestigeConfig.json");
        String original = Files.readString(file);
        ServerPlayer p = Host.join("J24");
        ((ISTExtrasPlayer) p).setSoulGrade(2);
        try {
            JsonObject json = JsonParser.parseString(original).getAsJsonObject();
            json.addProperty("reBoostPerReset", 1.0);
            JsonArray levels = new JsonArray();
            levels.add(2);
            json.add("soulGradeLevelThresholds", levels);
            Files.writeString(file, json.toString());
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
