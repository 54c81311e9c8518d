/*
 * Covers quest scheduling and syncing. Joining assigns today's daily and weekly quests plus all
 * required and repeatable ones. Repeatables reset once completed, and the daily period rolls over
 * when a dimension change finds it stale. A week's roll and the reset game rule both reach the
 * client. Saved player data and quests survive a relog and respawn, a partial packet only replaces
 * the parts it holds, and the formatter text and config file values are read back. server and
 * client return the two quest stores, so toNet comparisons check that they match.
 */
package org.dorlanor.stextras.quest;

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
import net.minecraft.world.level.Level;

import org.dorlanor.stextras.client.screen.prestige.STPrestigeQuestFormatter;
import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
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
    /**
     * Used as skill ids for the normal and the admin lock.
     */
    static final ResourceLocation A = id("sage");
    static final ResourceLocation B = id("predator");
    static final ResourceLocation GOBLIN = ResourceLocation.parse("tensura:goblin");
    static final ResourceLocation MONSTERS = id("required_monsters");

    /**
     * The host is started before every test.
     */
    @BeforeEach
    void start() {
        Host.start();
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.parse("stextras:" + path);
    }

    static STExtrasQuestStorage server(ServerPlayer p) {
        return ((ISTExtrasQuests) p).stextras$getQuests();
    }

    static STExtrasQuestStorage client() {
        return ((ClientSTExtrasQuests) Minecraft.getInstance().player).stextras$clientQuests();
    }

    @Test
    void scheduleAndRuleAreKept() {
        ServerPlayer p = Host.join("Dana");
        STExtrasQuestStorage s = server(p);
        var today = QuestScheduleEvents.current();
        var expected = new HashSet<>(today.daily());
        expected.addAll(today.weekly());
        for (var category : List.of(QuestCategory.REQUIRED, QuestCategory.REPEATABLE)) {
            QuestRegistry.INSTANCE.byCategory(category).forEach(q -> expected.add(q.id));
        }
        // The store holds exactly the scheduled quests plus every required and repeatable quest.
        assertEquals(expected, s.activeAll());

        var breed = id("repeat_breed");
        s.addProgressAndMaybeComplete(breed, 4, 4);
        // Completing 4 of 4 marks it done; this call brings it back, active with progress 0 and
        // out of the completed set.
        RepeatableQuestService.ensureRepeatablesApplied(p);
        assertEquals(0, s.progress(breed));
        assertTrue(s.activeAll().contains(breed) && !s.completed(QuestCategory.REPEATABLE).contains(breed));

        var daily = today.daily().getFirst();
        var otherDaily = QuestRegistry.INSTANCE.byCategory(QuestCategory.DAILY).stream()
                .map(q -> q.id).filter(id -> !today.daily().contains(id)).findFirst().orElseThrow();
        s.activate(otherDaily);
        s.markCompleted(daily);
        Host.changeDimension(p, Level.NETHER);
        // The period is still current, so the dimension change leaves the store as it was.
        assertTrue(s.activeAll().contains(otherDaily));
        s.setPeriod(QuestCategory.DAILY, "2000-01-01");
        // A stale period makes this change roll the store to today: the schedule comes back, the
        // extra daily is dropped and completions are cleared.
        Host.changeDimension(p, Level.OVERWORLD);
        assertEquals(today.day(), s.period(QuestCategory.DAILY));
        assertTrue(s.activeAll().contains(daily) && !s.activeAll().contains(otherDaily) && s.completed(QuestCategory.DAILY).isEmpty());
        assertEquals(s.toNet(), client().toNet());

        LocalDate next = LocalDate.parse(today.day()).plusWeeks(1);
        QuestScheduleEvents.rollTo(Host.server(), next);
        assertEquals(next.toString(), client().period(QuestCategory.DAILY));
        var rule = Host.server().getGameRules().getRule(TensuraGameRules.RESET_PER_SKILL_LOCK);
        // Setting the rule to 3 and ticking sets it back to 0 and returns the client's daily
        // period from the rolled week to the current UTC date.
        rule.set(3, Host.server());
        Host.tick();
        assertEquals(0, rule.get());
        assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), client().period(QuestCategory.DAILY));
    }

    @Test
    void joinRespawnAndPartialPacketSync() {
        ServerPlayer p = Host.join("Alex");
        ISTExtrasPlayer data = (ISTExtrasPlayer) p;
        data.setReincarnationEssence(42);
        data.setSoulGrade(7);
        data.addLockedSkill(A);
        data.addAdminLockedSkill(B);
        // Partial progress, 4 of 10, saved across the relog.
        server(p).addProgressAndMaybeComplete(MONSTERS, 4, 10);
        server(p).markCompleted(id("required_netherite"));
        server(p).markCompletedRace(GOBLIN);
        Host.leave(p);
        var before = QuestRegistry.INSTANCE.byId(MONSTERS);
        p = Host.join("Alex");
        STExtrasQuestStorage s = server(p);
        // The client holds the packet's decoded copies.
        assertNotSame(before, QuestRegistry.INSTANCE.byId(MONSTERS));
        // A completed required quest stays inactive after rejoining.
        assertFalse(s.activeAll().contains(id("required_netherite")));
        assertEquals(s.toNet(), client().toNet());
        // Default thresholds 1, 3, 6, 10: grade 7 is level 3.
        assertEquals(List.of(3, Set.of(A), true),
                List.of(STExtarsStorage.Player.getSoulGradeLevel(), STExtarsStorage.Player.getLockedSkills(), STExtarsStorage.Player.isSkillLocked(B)));

        // Respawning makes a new player object that must carry over essence, soul grade and both
        // lock sets.
        p = Host.respawn(p);
        ISTExtrasPlayer copy = (ISTExtrasPlayer) p;
        assertEquals(List.of(42, 7, Set.of(A), Set.of(B)),
                List.of(copy.getReincarnationEssence(), copy.getSoulGrade(), copy.getLockedSkills(), copy.getAdminLockedSkills()));
        // The new player's store is sent: this also proves the copy.
        assertEquals(s.toNet(), client().toNet());

        var active = new CompoundTag();
        active.putInt(MONSTERS.toString(), 3);
        // The entry that is not a valid id is dropped; a packet with only "active" replaces the
        // client's active set, while its period and the race data from the join sync stay.
        active.putInt("Not An Id!", 1);
        var partial = new CompoundTag();
        partial.put("active", active);
        STExtrasQuestSync.sendTo(p, partial);
        assertEquals(List.of(Set.of(MONSTERS), 3, s.period(QuestCategory.DAILY)),
                List.of(client().activeAll(), client().progress(MONSTERS), client().period(QuestCategory.DAILY)));
        // Kept from the join sync.
        assertEquals(RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds(), STExtarsStorage.Quests.getRaceIds());
        assertEquals(List.of(id("goblin_wheat"), id("goblin_name_wolf")), STExtarsStorage.Quests.getRaceQuests().get(GOBLIN));
    }

    @Test
    void formatterSentences() {
        var coal = QuestRegistry.INSTANCE.byId(id("daily_coal"));
        var breed = QuestRegistry.INSTANCE.byId(id("repeat_breed"));
        // The flag passed as true (Shift held) lists the valid options instead of the hint.
        assertEquals(List.of("You have to mine 16 Coals.", "You have to farm 6 Wheats between stages 2 and 5.",
                "You have to breed 4 valid options\n\n[Shift to see valid options].",
                "You have to breed 4 valid options\n\nValid options:\n - Cow\n - Sheep.", "RE 12\nXP 30", "RE 5"),
                List.of(STPrestigeQuestFormatter.createQuestDescription(coal, false),
                        STPrestigeQuestFormatter.createQuestDescription(QuestRegistry.INSTANCE.byId(id("goblin_wheat")), false),
                        STPrestigeQuestFormatter.createQuestDescription(breed, false), STPrestigeQuestFormatter.createQuestDescription(breed, true),
                        STPrestigeQuestFormatter.formatRewards(coal, 5), STPrestigeQuestFormatter.formatRewards(breed, 5)));
        // Finished race quests are ticked and open ones marked with a circle.
        assertEquals("In progress\nRace: goblin\n\nRace Quests:\n✓ Young Wheat\n○ Wolf Rider\n",
                STPrestigeQuestFormatter.buildRaceTooltip(GOBLIN, false, RacePrestigeAssignmentService.racePool(GOBLIN), Set.of(id("goblin_wheat"))).getString());
    }

    @Test
    void editedConfigFileIsRead() throws Exception {
        Path file = Path.of("config", "STPrestigeConfig.json");
        String original = Files.readString(file);
        try {
            Files.writeString(file, "{\"reBoostPerReset\": 1.0}");
            // What the start does at the next launch.
            ConfigRegistry.registerConfig(new STPrestigeConfig());
            // With 1.0 per reset, the call with 1 and 10 gives 20; the restored default gives 11.
            assertEquals(20, STExtarsStorage.Player.GetREBoosted(1, 10, QuestCategory.DAILY));
        } finally {
            // The file and the registered config are restored, so later tests read the defaults
            // again.
            Files.writeString(file, original);
            ConfigRegistry.registerConfig(new STPrestigeConfig());
        }
        assertEquals(11, STExtarsStorage.Player.GetREBoosted(1, 10, QuestCategory.DAILY));
    }
}
