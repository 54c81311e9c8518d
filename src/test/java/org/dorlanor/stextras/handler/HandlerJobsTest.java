/*
 * Drives the mod's handlers through actions simulated by Host: kills, mining, crafting, trading,
 * breeding, eating, smithing, mastery gains, naming, spiritual damage, race changes and skill
 * removal. It reads the outcome from the player's quest storage, chat messages, event listeners
 * and the client-side storage. The helpers join a player of a given race with extra quests, then
 * read progress, active state, completion across all categories and message counts. CONFIG is the
 * live prestige config that the handlers read, so tests switch options around single calls and
 * then set them back.
 */
package org.dorlanor.stextras.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.Tensura;
import io.github.manasmods.tensura.menu.ReincarnationMenu;
import io.github.manasmods.tensura.menu.SmithingBenchMenu;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.dorlanor.stextras.client.screen.skilllock.STSkillLockRules;
import org.dorlanor.stextras.client.screen.skilllock.STSkillLockTooltips;
import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.config.STSkillLockConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.junit.jupiter.api.Test;

import standin.Host;

class HandlerJobsTest {
    /**
     * An EP source for the unlock rules: the record components become IExistence's getEP and
     * getMagicule.
     */
    record Existence(double getEP, double getMagicule) implements IExistence {
    }

    static {
        // Configs are registered before HandlePrestigeListeners reads one, whichever test class runs first.
        Host.start();
    }

    /**
     * The same object the handlers read, so a change takes effect on the next handled action.
     */
    static final STPrestigeConfig CONFIG = HandlePrestigeListeners.CONFIG_PRESTIGE;

    /**
     * Starts the host, joins a player named "Player", replaces the race without the two optional
     * effects, then activates the named quests on top of the ones assigned automatically.
     */
    static ServerPlayer join(ManasRace race, String... quests) {
        Host.start();
        ServerPlayer p = Host.join("Player");
        RaceAPI.getRaceFrom(p).setRace(race.createDefaultInstance(), false, false);
        Stream.of(quests).forEach(quest -> q(p).activate(id(quest)));
        return p;
    }

    static ResourceLocation id(String quest) {
        return ResourceLocation.parse("stextras:" + quest);
    }

    static STExtrasQuestStorage q(ServerPlayer p) {
        return ((ISTExtrasQuests) p).stextras$getQuests();
    }

    /**
     * Progress values in the same order as the quest names given.
     */
    static List<Integer> at(ServerPlayer p, String... quests) {
        return Stream.of(quests).map(quest -> q(p).progress(id(quest))).toList();
    }

    static boolean active(ServerPlayer p, String quest) {
        return q(p).activeAll().contains(id(quest));
    }

    static boolean done(ServerPlayer p, String quest) {
        // Completion is searched in every category, since the caller does not say which one a
        // quest belongs to.
        return Stream.of(QuestCategory.values()).anyMatch(c -> q(p).completed(c).contains(id(quest)));
    }

    /**
     * Counts exact-text chat messages, so a test can check that a message was sent exactly once.
     */
    static long said(ServerPlayer p, String text) {
        return p.sentMessages.stream().filter(m -> m.getString().equals(text)).count();
    }

    static <T extends LivingEntity> T mob(EntityType<T> type) {
        return type.create(Host.server().overworld());
    }

    @Test
    void killsAndRaceComplete() {
        ServerPlayer p = join(Tensura.HOBGOBLIN);
        Host.kill(p, mob(EntityType.ZOMBIE));
        // With quest priority on (the default), the first zombie kill goes to required_monsters
        // only, so repeat_slayer stays at 0.
        assertEquals(List.of(0), at(p, "repeat_slayer"));
        CONFIG.questPriority = false;
        for (var type : List.of(EntityType.ZOMBIE, EntityType.COW, EntityType.VILLAGER)) {
            Host.kill(p, mob(type));
        }
        CONFIG.questPriority = true;
        // With priority off, each matching quest advances: repeat_slayer counts all three kills,
        // while required_monsters counts only the zombie, 1 + 1 = 2.
        assertEquals(List.of(2, 3), at(p, "required_monsters", "repeat_slayer"));
        assertFalse(active(p, "hobgoblin_raid"));
        Host.spiritualDamage(p, mob(EntityType.ZOMBIE), 50);
        // Spiritual damage does not finish the hobgoblin trials.
        assertEquals(0, said(p, "The hobgoblin trials are complete."));
        for (int i = 0; i < 3; i++) {
            // As /summon makes one: {VillagerData:{profession:"minecraft:farmer"}}.
            CompoundTag data = new CompoundTag();
            data.putString("profession", "minecraft:farmer");
            CompoundTag farmer = new CompoundTag();
            farmer.put("VillagerData", data);
            var villager = mob(EntityType.VILLAGER);
            villager.load(farmer);
            Host.kill(p, villager);
        }
        // The three farmer kills finish the trials, and the message is sent once.
        assertEquals(1, said(p, "The hobgoblin trials are complete."));
        Host.kill(p, mob(EntityType.WITHER));
        assertEquals(1, STExtarsStorage.Player.getBossKills());
        Host.kill(p, mob(EntityType.COW));
        // The Wither counts as a boss kill, but the cow does not.
        assertEquals(1, STExtarsStorage.Player.getBossKills());
    }

    static void mine(ServerPlayer p, BlockState state) {
        p.level().setBlock(BlockPos.ZERO, state, 3);
        Host.breakBlock(p, BlockPos.ZERO);
    }

    @Test
    void blocksAndCompletion() {
        ServerPlayer p = join(Tensura.GOBLIN, "daily_coal", "daily_wheat");
        for (int age : new int[]{1, 3, 6, 7}) {
            mine(p, Blocks.WHEAT.defaultBlockState().setValue(Blocks.AGE_7, age));
        }
        assertEquals(List.of(1, 1), at(p, "daily_wheat", "goblin_wheat"));
        // Small caps is on only while mining, which shapes the completion message checked below.
        CONFIG.questsUseSmallCaps = true;
        for (int i = 0; i < 16; i++) {
            // Sixteen coal ores complete daily_coal, whose goal is 16.
            mine(p, Blocks.COAL_ORE.defaultBlockState());
        }
        CONFIG.questsUseSmallCaps = false;
        assertEquals(1, said(p, "Qᴜᴇꜱᴛ ᴄᴏᴍᴘʟᴇᴛᴇᴅ: Cᴏᴀʟ Rᴜɴ"));
        // Coal Run 8 + Miner 10 RE: coal ore counts for both.
        assertEquals(List.of(18, 30), List.of(STExtarsStorage.Player.getReincarnationEssence(), p.totalExperience));
    }

    @Test
    void actionsAndEvents() {
        String[] quests = {"repeat_planks", "weekly_smelter", "weekly_trader", "repeat_breed", "daily_bread"};
        ServerPlayer p = join(Tensura.HUMAN, quests);
        List<String> log = new ArrayList<>();
        // Each listener appends a tag, so the log checked at the end records both which events
        // fired and their order.
        STPlayerEvents.CRAFT.register((pl, s) -> log.add("craft"));
        STPlayerEvents.COOK.register((pl, s) -> log.add("cook"));
        STPlayerEvents.TRADE.register((pl, o, s) -> log.add("trade"));
        STPlayerEvents.BREED.register((pl, b, x, y) -> log.add("breed"));
        STPlayerEvents.CONSUME.register((pl, s) -> log.add("consume"));
        STPlayerEvents.RACE_EVOLVE.register((pl, r) -> log.add("evolve"));
        STPlayerEvents.SMITH.register((pl, s) -> log.add("smith"));
        STPlayerEvents.TR_SMITH.register((pl, s) -> log.add("tr_smith"));
        STPlayerEvents.MASTERY_POINT.register((pl, s, before, after) -> log.add(before + ">" + after));
        STPlayerEvents.SKILL_MASTERED.register((pl, s) -> log.add("mastered"));
        STPlayerEvents.PRESTIGE.register(pl -> log.add("prestige"));
        Host.craft(p, new ItemStack(Items.OAK_PLANKS, 4));
        Host.takeFromFurnace(p, new ItemStack(Items.IRON_INGOT, 2));
        Host.trade(p, mob(EntityType.VILLAGER), new MerchantOffer(new ItemStack(Items.WHEAT), new ItemStack(Items.EMERALD, 2)));
        Host.breed(p, mob(EntityType.COW), mob(EntityType.COW));
        Host.finishUsing(p, new ItemStack(Items.BREAD, 3));
        // Crafted planks, smelted ingots and the trade's 2 emeralds count by stack size, while
        // breeding and eating count once each, even though the bread stack holds 3.
        assertEquals(List.of(4, 2, 2, 1, 1), at(p, quests));
        RaceAPI.getRaceFrom(p).evolveRace(Tensura.ENLIGHTENED_HUMAN);
        // Smithing: another slot, a client call, then the result slot.
        SmithingMenu table = new SmithingMenu();
        SmithingBenchMenu bench = new SmithingBenchMenu();
        for (int i = 0; i < 3; i++) {
            // Passes: 0 is slot 0 for the server player, 1 is slot 3 through the client player,
            // and 2 is slot 3 for the server player; only the last fires SMITH and TR_SMITH, which
            // is why the log holds one of each.
            int slot = i == 0 ? 0 : 3;
            var who = i == 1 ? Minecraft.getInstance().player : p;
            table.slots.set(slot, new ItemStack(Items.NETHERITE_SWORD));
            bench.slots.set(slot + 33, new ItemStack(Tensura.MAGISTEEL_SPEAR));
            table.quickMoveStack(who, slot);
            bench.quickMoveStack(who, slot + 33);
        }
        for (var skill : List.of(Tensura.WATER_BLADE, Tensura.WATER_BLADE, Tensura.GREAT_SAGE)) {
            var learned = new ManasSkillInstance(skill);
            // One point below the maximum: the first call reaches it and fires both events, while
            // the second call, already mastered, fires nothing more.
            learned.setMastery(learned.getMaxMastery() - 1);
            learned.addMasteryPoint(p);
            learned.addMasteryPoint(p);
        }
        assertTrue(Stream.of("required_netherite", "sage_spear", "required_mastery", "sage_water", "sage_unique").allMatch(quest -> done(p, quest)));
        assertEquals(List.of(1), at(p, "sage_elements"));
        // Changing race through the reincarnation menu fires PRESTIGE, the last entry expected in
        // the log.
        ReincarnationMenu.setRace(p, Tensura.GOBLIN, false, false);
        assertEquals(List.of("craft", "cook", "trade", "breed", "consume", "evolve", "smith", "tr_smith",
                "99.0>100.0", "mastered", "99.0>100.0", "mastered", "999.0>1000.0", "mastered", "prestige"), log);
    }

    @Test
    void racePrestige() {
        ServerPlayer p = join(Tensura.GOBLIN);
        CONFIG.ImmediateRaceQuests = true;
        Host.name(p, mob(EntityType.WOLF), "Rex");
        CONFIG.ImmediateRaceQuests = false;
        // With the option on, the first naming neither completes the quest nor starts the trials.
        assertFalse(done(p, "goblin_name_wolf") || said(p, "The goblin trials have begun.") > 0);
        Host.name(p, mob(EntityType.WOLF), "Rex");
        // With it off, the second naming completes goblin_name_wolf and announces the trials once,
        // and goblin_wheat does not become active.
        assertTrue(done(p, "goblin_name_wolf") && !active(p, "goblin_wheat"));
        assertEquals(1, said(p, "The goblin trials have begun."));
        CONFIG.ImmediateRaceQuests = true;
        // Evolving with the option on sends the hobgoblin message once and makes hobgoblin_raid
        // active.
        RaceAPI.getRaceFrom(p).evolveRace(Tensura.HOBGOBLIN);
        CONFIG.ImmediateRaceQuests = false;
        assertEquals(1, said(p, "Named goblins grow tall."));
        assertTrue(active(p, "hobgoblin_raid"));
        Host.spiritualDamage(p, mob(EntityType.ZOMBIE), 0.3F);
        Host.spiritualDamage(p, mob(EntityType.ZOMBIE), 2.6F);
        assertEquals(List.of(4), at(p, "hobgoblin_spirit"));
        assertEquals(1, said(p, "The hobgoblin trials have begun."));
        ReincarnationMenu.setRace(p, Tensura.HUMAN, false, false);
        // Changing to a human race drops the hobgoblin quest.
        assertFalse(active(p, "hobgoblin_spirit"));
    }

    @Test
    void lockedSkillSurvivesRemoval() {
        ServerPlayer p = join(Tensura.HUMAN);
        ISTExtrasPlayer data = (ISTExtrasPlayer) p;
        var skills = SkillAPI.getSkillsFrom(p);
        var sage = new ManasSkillInstance(Tensura.GREAT_SAGE);
        skills.learnSkill(sage);
        skills.learnSkill(new ManasSkillInstance(Tensura.WATER_BLADE));
        data.addLockedSkill(sage.getSkillId());
        sage.setMastery(200);
        data.setSoulGrade(3); // level 2
        // A locked skill is not removed (false), but it loses mastery: 200 at level 2 falls to 60.
        assertFalse(skills.forgetSkill(Tensura.GREAT_SAGE));
        assertEquals(60, sage.getMastery(), 1e-4);
        sage.setMastery(1000); // mastered, level 6
        data.setSoulGrade(21);
        skills.forgetSkill(Tensura.GREAT_SAGE);
        // At level 6 a mastered 1000 keeps 850.
        assertEquals(850, sage.getMastery(), 1e-4);
        // An unlocked skill is removed as usual.
        assertTrue(skills.forgetSkill(Tensura.WATER_BLADE));
    }

    @Test
    void lockScreenFollowsSyncedData() {
        ServerPlayer p = join(Tensura.HUMAN);
        ISTExtrasPlayer data = (ISTExtrasPlayer) p;
        var config = ConfigRegistry.getConfig(STSkillLockConfig.class);
        var sage = new ManasSkillInstance(Tensura.GREAT_SAGE);
        var blade = new ManasSkillInstance(Tensura.WATER_BLADE);
        for (int slots = 0; slots < 4; slots++) {
            // The lock cap follows the level: levels 0, 1, 3 and 6 allow 0, 1, 2 and 3 locks; the
            // inner loop adds locks until the rule says no, stopping after 9 at most.
            data.setSoulGrade(new int[] {0, 1, 6, 21}[slots]); // levels 0, 1, 3, 6
            data.clearLockedSkills();
            // The rules read the synced client copy, so every change is synced before the next
            // check, or the loop would see a stale count.
            ServerHooks.syncAllToClient(p);
            for (int i = 0; STSkillLockRules.canLockSkill() && i < 9; i++) {
                data.addLockedSkill(id("skill" + i));
                ServerHooks.syncAllToClient(p);
            }
            assertEquals(slots, data.getLockedSkills().size());
        }

        data.setSoulGrade(1);
        data.clearLockedSkills();
        data.addAdminLockedSkill(sage.getSkillId());
        ServerHooks.syncAllToClient(p);
        // An admin lock on another skill does not stop locking this one; being temporary does.
        assertTrue(STSkillLockRules.canLockSelectedSkill(blade));
        blade.setTemporarySkill(true);
        assertFalse(STSkillLockRules.canLockSelectedSkill(blade));
        assertEquals("Temporary skills cannot be locked.", STSkillLockTooltips.lockDisabledReason(blade).getString());
        // An admin-locked skill cannot be unlocked, even with 1e6 EP.
        assertFalse(STSkillLockRules.canUnlockSelectedSkill(sage, new Existence(1e6, 1e6), config));

        data.addLockedSkill(blade.getSkillId());
        data.setSoulGrade(0);
        ServerHooks.syncAllToClient(p);
        // Defaults: grade 1, 100000 EP.
        assertEquals(List.of("Soul Grade Cost: 1", "EP Needed: 100,000", "Needs soul grade 1."),
                STSkillLockTooltips.unlockTooltip(blade, new Existence(60000, 60000), config).stream().filter(c -> ChatFormatting.RED.getColor().equals(c.getStyle().color())).map(Component::getString).toList());
    }
}
