/*
 * Turns vanilla, Tensura and custom player events into quest progress: each listener reduces its
 * event to an objective type, a registry id, an amount and an optional entity or block state, then
 * calls the shared incrementMatching pipeline. That pipeline first makes sure repeatable and race
 * prestige quests are assigned, may start race prestige quests for the player's current race, and
 * filters active quests by objective type, ids, mob category, entity tags and block growth stage.
 * It then adds progress, announces completions, grants rewards and syncs the quest storage to the
 * client once per event when it changed. init registers every listener.
 */
package org.dorlanor.stextras.handler;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.EntityEvent;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.battlewill.Battlewill;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.event.TensuraEntityEvents;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.TensuraMasteryTypeIds;
import org.dorlanor.stextras.quest.race.RaceMessages;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.reward.QuestRewardService;
import org.dorlanor.stextras.quest.schedule.QuestScheduleEvents;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.EntityTagUtil;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.dorlanor.stextras.utils.TextUtil;
import org.jetbrains.annotations.Nullable;

public final class HandlePrestigeListeners {
    /**
     * Read once when the class loads; questPriority, questsUseSmallCaps and ImmediateRaceQuests
     * are read from it on every handled event.
     */
    public static final STPrestigeConfig CONFIG_PRESTIGE = ConfigRegistry.getConfig(STPrestigeConfig.class);

    /**
     * When questPriority is on and at least one matching quest is in one of these categories,
     * REPEATABLE quests get no progress from that event.
     */
    private static final Set<QuestCategory> PRIORITY_CATEGORIES = Set.of(
            QuestCategory.DAILY,
            QuestCategory.WEEKLY,
            QuestCategory.REQUIRED,
            QuestCategory.RACE_PRESTIGE
    );

    private HandlePrestigeListeners() {}

    /**
     * Each register call adds another listener, so calling init more than once would register the
     * listeners again.
     */
    public static void init() {
        registerKill();
        registerMine();
        registerFarm();

        registerPrestigeBusListeners();
        registerTensuraListeners();
        registerOwnTest();
    }

//   Vanilla Listeners
    private static void registerKill() {
        // Progress counts only when the damage source's responsible entity is a server player. The
        // boss kill count is sent on every such kill, whether or not any quest matched. Returning
        // pass never cancels the death.
        EntityEvent.LIVING_DEATH.register((killed, source) -> {
            if (source.getEntity() instanceof ServerPlayer player) {
                ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(killed.getType());
                incrementMatching(player, QuestObjectiveType.KILL, id, 1, killed);
                STExtrasBossKillsSync.sendTo(player, PrestigeUtils.getBossKillCount(player, killed));
            }
            return EventResult.pass();
        });
    }

    private static void registerMine() {
        // MINE and FARM use separate BREAK listeners, so drops are collected twice per break. Each
        // collected id is passed with its own count, and the block state is passed so stage rules
        // can apply.
        BlockEvent.BREAK.register((world, pos, state, player, xp) -> {
            if (world instanceof ServerLevel serverLevel && player instanceof ServerPlayer sp) {
                for (Map.Entry<ResourceLocation, Integer> entry : collectBlockBreakTargets(serverLevel, pos, state, sp).entrySet()) {
                    incrementMatchingBlock(sp, QuestObjectiveType.MINE, entry.getKey(), entry.getValue(), state);
                }
                return EventResult.pass();
            }
            return EventResult.pass();
        });
    }

    private static void registerFarm() {
        // Same targets as the MINE listener. matchesBlockStage treats FARM quests without an
        // explicit stage range differently: they only progress on fully grown blocks.
        BlockEvent.BREAK.register((world, pos, state, player, xp) -> {
            if (world instanceof ServerLevel serverLevel && player instanceof ServerPlayer sp) {
                for (Map.Entry<ResourceLocation, Integer> entry : collectBlockBreakTargets(serverLevel, pos, state, sp).entrySet()) {
                    incrementMatchingBlock(sp, QuestObjectiveType.FARM, entry.getKey(), entry.getValue(), state);
                }
                return EventResult.pass();
            }
            return EventResult.pass();
        });
    }

//    Tensura Listeners
    private static void registerTensuraListeners() {
        // A naming counts as 1. The named entity is passed, so mob category and tag filters apply.
        TensuraEntityEvents.NAMING_EVENT.register((entity, player, xpCost, moneyCost, namingType, name) -> {
            if (player instanceof ServerPlayer sp) {
                ResourceLocation type = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
                incrementMatching(sp, QuestObjectiveType.NAME, type, 1, entity);
            }
            return EventResult.pass();
        });

        TensuraEntityEvents.SPIRITUAL_HURT_EVENT.register((entity, source, amount, damage, finalAmount, damageSource) -> {
            if (source instanceof ServerPlayer sp) {
                ResourceLocation type = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
                // Damage is rounded and never counts below 1: 0.3 rounds to 0 and becomes 1, and
                // 2.6 becomes 3.
                int delta = Math.max(1, Math.round(amount));
                incrementMatching(sp, QuestObjectiveType.SPIRITUAL_DAMAGE, type, delta, entity);
            }
            return EventResult.pass();
        });
    }

    private static void registerOwnTest(){
        QuestScheduleEvents.SYNC.register((server, snapshot, isMaster) -> {
            server.getPlayerList().getPlayers().forEach(player -> {

            });
        });
    }

    //Custom STP Listeners
    private static void registerPrestigeBusListeners() {
        // crafting
        STPlayerEvents.CRAFT.register((player, result) -> {
            if (player instanceof ServerPlayer sp) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(result.getItem());
                // The amount is the size of the result stack. Without a target entity, the mob
                // category and tag filters are skipped.
                incrementMatching(sp, QuestObjectiveType.CRAFT, id, result.getCount(), null);
            }
        });
        //cooking
        STPlayerEvents.COOK.register((player, result) -> {
            if (player instanceof ServerPlayer sp) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(result.getItem());
                incrementMatching(sp, QuestObjectiveType.COOK, id, result.getCount(), null);
            }
        });
        // trading
        STPlayerEvents.TRADE.register((player, offer, result) -> {
            if (player instanceof ServerPlayer sp) {
                // Uses the explicit result first, then the offer's result, then an empty stack.
                // Empty output gives no progress, so a trade with nothing to count does nothing.
                ItemStack out = (result != null) ? result : (offer != null ? offer.getResult() : ItemStack.EMPTY);
                if (!out.isEmpty()) {
                    ResourceLocation id = BuiltInRegistries.ITEM.getKey(out.getItem());
                    incrementMatching(sp, QuestObjectiveType.TRADE, id, out.getCount(), null);
                }
            }
        });
        //smithing
        STPlayerEvents.SMITH.register((player, result) -> {
            if (player instanceof ServerPlayer sp) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(result.getItem());
                incrementMatching(sp, QuestObjectiveType.SMITH_MINECRAFT, id, result.getCount(), null);
            }
        });
        //breeding
        STPlayerEvents.BREED.register((player, baby, parentA, parentB) -> {
            if (player instanceof ServerPlayer sp) {
                ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(baby.getType());
                // Each baby counts as 1. The baby is the target, so its category and tags are
                // checked.
                incrementMatching(sp, QuestObjectiveType.BREED, id, 1, baby);
            }
        });

        //consuming
        STPlayerEvents.CONSUME.register((player, food) -> {
            if (player instanceof ServerPlayer sp) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(food.getItem());
                incrementMatching(sp, QuestObjectiveType.CONSUME, id, food.getCount(), null);
            }
        });
        //mastery
        STPlayerEvents.MASTERY_POINT.register((player, skillInstance, before, after) -> {
            // Counting only happens once mastery is at or above the maximum, checked on each
            // mastery point event. before and after are not read.
            if (player instanceof ServerPlayer sp) {
                if (skillInstance instanceof ManasSkillInstance manasInstance) {
                    ManasSkill masteredSkill = manasInstance.getSkill();
                    // A skill without a registry id counts toward nothing.
                    ResourceLocation specificSkillId = SkillAPI.getSkillRegistry().getId(masteredSkill);

                    if (specificSkillId != null) {
                        if (manasInstance.getMastery() >= manasInstance.getMaxMastery()) {
                            // general (any), specific skill id
                            incrementMatching(sp, QuestObjectiveType.MASTER, specificSkillId, 1, null, null);

                            // generic skill category
                            if (masteredSkill instanceof Skill tensuraSkill) {
                                // A skill can feed several objectives. For example, a Magic with
                                // two subtypes adds one MASTER_TYPE_MAGIC and two
                                // MASTER_SUBTYPE_MAGIC increments. It also adds a MASTER_TYPE
                                // increment when it is a Skill or a Battlewill.
                                Skill.SkillType type = tensuraSkill.getType();
                                // generic Skill types
                                incrementMatching(sp, QuestObjectiveType.MASTER_TYPE, TensuraMasteryTypeIds.skillTypeId(type), 1, null, specificSkillId.toString());
                            } else if (masteredSkill instanceof Battlewill) {
                                // battlewill
                                incrementMatching(sp, QuestObjectiveType.MASTER_TYPE, TensuraMasteryTypeIds.battlewillId(), 1, null, specificSkillId.toString());
                            }

                            // Magic specific categories
                            if (masteredSkill instanceof Magic magic) {
                                // generic magic type
                                incrementMatching(sp, QuestObjectiveType.MASTER_TYPE_MAGIC, TensuraMasteryTypeIds.magicTypeId(magic.getType()), 1, null, specificSkillId.toString());

                                // obtain all subtypes of a magic
                                for (ResourceLocation subtypeId : TensuraMasteryTypeIds.magicSubtypeIds(magic)) {
                                    // particular magic subtype
                                    incrementMatching(sp, QuestObjectiveType.MASTER_SUBTYPE_MAGIC, subtypeId, 1, null, specificSkillId.toString());
                                }
                            }

                        }
                    }
                }
            }
        });

        // smithing tensura
        STPlayerEvents.TR_SMITH.register((player, result) -> {
            if (player instanceof ServerPlayer sp) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(result.getItem());
                incrementMatching(sp, QuestObjectiveType.SMITH_TENSURA, id, result.getCount(), null);
            }
        });
        
        STPlayerEvents.RACE_EVOLVE.register((player,race) -> {
            if (player instanceof ServerPlayer sp){
                // The lore message is sent before race prestige assignment for the new race runs.
                RaceMessages.send(player, race.getRegistryName(), RaceMessages.Kind.LORE);
                PlayerQuestAssignmentService.ensureRacePrestigeForCurrentRace(sp, true);
            }
        });

    }

    // Generic Quest Handler
    private static void incrementMatching(ServerPlayer player, QuestObjectiveType creator, ResourceLocation type, int amount, @Nullable LivingEntity target) {
        // Entity-based objectives go through here. They have no unique key and no block state.
        incrementMatching(player, creator, type, amount, target, null);
    }

    private static void incrementMatchingBlock(ServerPlayer player, QuestObjectiveType creator, ResourceLocation type, int amount, @Nullable BlockState blockState) {
        // Block objectives pass no target entity. matchesQuest therefore skips the mob category
        // and tag checks and uses only the id and stage rules.
        incrementMatching(player, creator, type, amount, null, null, blockState);
    }

    private static void incrementMatching(ServerPlayer player, QuestObjectiveType creator, ResourceLocation type, int amount, @Nullable LivingEntity target, @Nullable String uniqueKey) {
        incrementMatching(player, creator, type, amount, target, uniqueKey, null);
    }

    private static void incrementMatching(ServerPlayer player, QuestObjectiveType creator, ResourceLocation type, int amount, @Nullable LivingEntity target, @Nullable String uniqueKey, @Nullable BlockState blockState) {
        // These run before storage is read, so quests that have just become due are already in
        // place when matching starts.
        RepeatableQuestService.ensureRepeatablesApplied(player);
        RacePrestigeAssignmentService.ensureForCurrentRace(player, false, false);

        // Progress, completion, counted keys and the dirty flag all live in this one storage
        // object.
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // This runs before activeAll is read, so any race quest it activates can be matched by
        // this same event.
        startMatchingRacePrestigeQuests(player, store, creator, type, amount, target, blockState);
        // byId may yield null for an unknown id, and matchesQuest rejects that. A quest that
        // already counted uniqueKey is dropped, so the same key never counts twice for one quest.
        List<QuestProgressTarget> targets = store.activeAll().stream()
                .map(questId -> new QuestProgressTarget(questId, QuestRegistry.INSTANCE.byId(questId)))
                .filter(progressTarget -> matchesQuest(progressTarget.quest(), creator, type, target, blockState))
                .filter(progressTarget -> uniqueKey == null || !store.hasCounted(progressTarget.id(), uniqueKey))
                .toList();
        // Example: a zombie kill matches one DAILY and one REPEATABLE quest, so only the DAILY one
        // progresses. If only REPEATABLE quests match, they all progress.
        if (CONFIG_PRESTIGE.questPriority
                && targets.stream().anyMatch(progressTarget -> PRIORITY_CATEGORIES.contains(progressTarget.quest().category))) {
            targets = targets.stream()
                    .filter(progressTarget -> progressTarget.quest().category != QuestCategory.REPEATABLE)
                    .toList();
        }

        for (QuestProgressTarget targetQuest : targets) {
            ResourceLocation qid = targetQuest.id();
            QuestDefinition q = targetQuest.quest();

            // The key is recorded before progress is added, which keeps the hasCounted filter
            // above accurate for later events.
            if (uniqueKey != null) {
                store.addCounted(qid, uniqueKey);
            }

            boolean completed;
            // Quests that need no amount complete on the first matching event, whatever its
            // amount.
            if (q.noAmountRequired()) {
                store.markCompleted(qid);
                completed = true;
            } else {
                // The requirement is at least 1 and the delta is never negative. A quest with
                // amount 0 needs 1, and a drop count of 3 adds 3.
                int req = Math.max(1, q.amount);
                int current = Math.max(0, amount);
                completed = store.addProgressAndMaybeComplete(qid, current, req);
            }

            if (completed) {
                // The message is resolved on the server into plain text, so the optional small
                // caps conversion can act on the final wording before it is sent as a literal.
                String resolved = Component.translatable("stextras.quest.completed", q.name).getString();
                if (CONFIG_PRESTIGE.questsUseSmallCaps) {
                    resolved = TextUtil.toSmallCaps(resolved);
                }
                player.sendSystemMessage(Component.literal(resolved));
                QuestRewardService.grant(player, q);

                // The race completion message is only considered when the completed quest belongs
                // to the player's current race. It is sent when every registered RACE_PRESTIGE
                // quest for that race appears in the completed set.
                if (q.category == QuestCategory.RACE_PRESTIGE) {
                    Optional<ResourceLocation> currentRaceId = currentRaceId(player);
                    if (currentRaceId.isPresent() && currentRaceId.get().equals(q.race)) {

                        ResourceLocation myRace = currentRaceId.get();
                        List<QuestDefinition> allRaceQuests = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                                .filter(rq -> myRace.equals(rq.race))
                                .toList();
                        boolean allDone = allRaceQuests.stream()
                                .allMatch(rq -> store.completed(QuestCategory.RACE_PRESTIGE).contains(rq.id));

                        if (allDone) {
                            RaceMessages.send(player, myRace, RaceMessages.Kind.COMPLETE);

                        }

                    }
                }
            }
        }
        // One sync after all targets are processed, and only if storage changed. Clearing the flag
        // stops the next event from resending unchanged data.
        if (store.isDirty()) {
            STExtrasQuestSync.sendTo(player, store.toNet());
            store.clearDirty();
        }
    }

    /**
     * Returns without effect when the player has no race, has already completed the race, or no
     * quest in the race's pool matches this event.
     */
    private static void startMatchingRacePrestigeQuests(ServerPlayer player, STExtrasQuestStorage store, QuestObjectiveType creator, ResourceLocation type, int amount, @Nullable LivingEntity target, @Nullable BlockState blockState) {
        Optional<ResourceLocation> currentRaceId = currentRaceId(player);
        if (currentRaceId.isEmpty()) {
            return;
        }

        ResourceLocation raceId = currentRaceId.get();
        if (store.hasCompletedRace(raceId)) {
            return;
        }

        List<QuestDefinition> racePool = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                .filter(quest -> raceId.equals(quest.race))
                .toList();
        List<QuestDefinition> matching = racePool.stream()
                .filter(quest -> matchesQuest(quest, creator, type, target, blockState))
                .toList();
        if (matching.isEmpty()) {
            return;
        }

        // With ImmediateRaceQuests on, nothing is applied here. The method only continues, to the
        // start message, when the current race has no next evolutions; a missing race maps to
        // false and returns. With it off, the whole race pool, the matching ids and the amount go
        // to applyRaceQuests.
        if (CONFIG_PRESTIGE.ImmediateRaceQuests) {
            if (!RaceAPI.getRaceFrom(player).getRace().map(race -> race.getNextEvolutions(player).isEmpty()).orElse(false)) {
                return;
            }
        } else {
            Set<ResourceLocation> matchingIds = matching.stream()
                    .map(quest -> quest.id)
                    .collect(Collectors.toSet());
            RacePrestigeAssignmentService.applyRaceQuests(player, store, racePool, matchingIds, amount);
        }

        // The start message is sent once per race, tracked in storage.
        if (!store.hasStartedRaceMessage(raceId)) {
            RaceMessages.send(player, raceId, RaceMessages.Kind.START);
            store.markStartedRaceMessage(raceId);
        }
    }

    /**
     * An empty types list or a type of minecraft:any accepts any id. Mob category and tags are
     * only checked when a target entity is given, and every tag expression must match. Both
     * branches then apply the same id check, and block stage rules come last.
     */
    private static boolean matchesQuest(@Nullable QuestDefinition q, QuestObjectiveType creator, ResourceLocation type, @Nullable LivingEntity target, @Nullable BlockState blockState) {
        if (q == null) {
            return false;
        }
        if (q.creator != creator) {
            return false;
        }
        boolean isAny = q.types.stream().anyMatch(t -> t.getNamespace().equals("minecraft") && t.getPath().equals("any"));

        if (target != null) {
            if (q.mobCategory != null && target.getType().getCategory() != q.mobCategory) {
                return false;
            }
            if (!q.tags.isEmpty()) {
                for (String tagExpr : q.tags) {
                    if (!matchesEntityTag(target, tagExpr)) {
                        return false;
                    }
                }
            }
            if (!q.types.isEmpty() && !q.types.contains(type) && !isAny) {
                return false;
            }
        } else {
            if (!q.types.isEmpty() && !q.types.contains(type) && !isAny) {
                return false;
            }
        }
        return matchesBlockStage(q, blockState);
    }

    private static boolean matchesEntityTag(LivingEntity entity, String expr) {
        try {
            // Splits on the first colon only: "variant:red:dark" gives key "variant" and value
            // "red:dark". Both parts are trimmed and the value is compared ignoring case.
            String[] kv = expr.split(":", 2);
            if (kv.length != 2) {
                return false;
            }
            String key = kv[0].trim();
            String val = kv[1].trim();
            // A missing tag, a value with no string form, or any exception makes the expression
            // fail.
            EntityTagUtil.TagValue tagValue = EntityTagUtil.getTagValue(entity, key).orElse(null);
            if (tagValue == null) {
                return false;
            }
            return tagValue.asString()
                    .map(v -> v.equalsIgnoreCase(val))
                    .orElse(false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Empty when the player has no race or the race registry has no id for it.
     */
    private static Optional<ResourceLocation> currentRaceId(ServerPlayer player) {
        Optional<ManasRaceInstance> opt = RaceAPI.getRaceFrom(player).getRace();
        if (opt.isEmpty()) {
            return Optional.empty();
        }
        return Optional.ofNullable(RaceAPI.getRaceRegistry().getId(opt.get().getRace()));
    }

    /**
     * The broken block always counts 1. Each non-empty drop is added under its item id unless that
     * id equals the block id or is also a block id, and repeated items are summed. Example: a
     * block dropping 3 of a non-block item gives {block: 1, item: 3}. The loot is rolled here with
     * the main-hand item, separately from the drop the game itself produces.
     */
    private static Map<ResourceLocation, Integer> collectBlockBreakTargets(ServerLevel world, BlockPos pos, BlockState state, ServerPlayer player) {
        Map<ResourceLocation, Integer> targets = new java.util.LinkedHashMap<>();
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        targets.put(blockId, 1);

        for (ItemStack drop : Block.getDrops(state, world, pos, world.getBlockEntity(pos), player, player.getMainHandItem())) {
            if (drop.isEmpty()) {
                continue;
            }
            ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(drop.getItem());
            // Drops whose id is a block id are skipped, so a block that drops itself counts only
            // once.
            if (itemId == null || itemId.equals(blockId) || BuiltInRegistries.BLOCK.containsKey(itemId)) {
                continue;
            }
            targets.merge(itemId, drop.getCount(), Integer::sum);
        }
        return targets;
    }

    /**
     * Without a block state every quest passes. A negative min or max is an open bound: with min
     * 3, max -1 and age 5, the quest passes. A stage constraint fails on blocks that have no
     * integer property.
     */
    private static boolean matchesBlockStage(QuestDefinition quest, @Nullable BlockState blockState) {
        if (blockState == null) {
            return true;
        }
        Optional<BlockStage> stage = resolveBlockStage(blockState);
        if (quest.hasStageConstraint()) {
            if (stage.isEmpty()) {
                return false;
            }
            int currentStage = stage.get().current();
            int minStage = quest.minStage >= 0 ? quest.minStage : Integer.MIN_VALUE;
            int maxStage = quest.maxStage >= 0 ? quest.maxStage : Integer.MAX_VALUE;
            return currentStage >= minStage && currentStage <= maxStage;
        }
        // Without a constraint, FARM requires full growth: age 7 out of 0..7 passes and age 6
        // fails. Blocks without an integer property pass.
        if (quest.creator == QuestObjectiveType.FARM && stage.isPresent()) {
            return stage.get().current() >= stage.get().max();
        }
        return true;
    }

    /**
     * Picks an integer property named age or stage. Otherwise it uses the first integer property
     * found, in the order getProperties returns them. The maximum is the largest allowed value of
     * that property.
     */
    private static Optional<BlockStage> resolveBlockStage(BlockState blockState) {
        IntegerProperty preferred = null;
        IntegerProperty fallback = null;
        for (Property<?> property : blockState.getProperties()) {
            if (!(property instanceof IntegerProperty integerProperty)) {
                continue;
            }
            if (fallback == null) {
                fallback = integerProperty;
            }
            if ("age".equals(property.getName()) || "stage".equals(property.getName())) {
                preferred = integerProperty;
                break;
            }
        }

        IntegerProperty property = preferred != null ? preferred : fallback;
        if (property == null) {
            return Optional.empty();
        }
        int current = blockState.getValue(property);
        int max = property.getPossibleValues().stream().max(Integer::compareTo).orElse(current);
        return Optional.of(new BlockStage(current, max));
    }

    /**
     * Current and highest possible value of a block's growth property.
     */
    private record BlockStage(int current, int max) {
    }

    /**
     * Pairs an active quest id with its definition, which may be null for an unregistered id.
     */
    private record QuestProgressTarget(ResourceLocation id, QuestDefinition quest) {
    }
}
