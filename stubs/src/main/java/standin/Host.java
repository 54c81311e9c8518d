// The stand-in host's own actions: one JVM that runs the integrated server and its client, driven by plain calls.
package standin;

import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import io.github.manasmods.tensura.Tensura;
import io.github.manasmods.tensura.event.TensuraEntityEvents;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;
import java.util.function.LongSupplier;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

public final class Host {
    private static MinecraftServer server;
    /** Player data saved on leaving, by name, as the world's playerdata folder keeps it. */
    private static final Map<String, CompoundTag> SAVED = new HashMap<>();

    /** Loads the mods once per JVM, then starts a fresh server. */
    public static MinecraftServer start() {
        // The libraries and the game mod the project extends are loaded beside it.
        for (String lib : List.of("architectury", "manascore", "tensura", "openpartiesandclaims")) {
            ModList.get().add(lib);
        }
        Tensura.init();
        ModLoader.load();
        server = new MinecraftServer();
        Minecraft.getInstance().player = null;
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(server);
        return server;
    }

    public static MinecraftServer server() {
        return server;
    }

    public static void tick() {
        TickEvent.SERVER_PRE.invoker().tick(server);
        for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
            player.tick();
        }
        TickEvent.SERVER_POST.invoker().tick(server);
        syncClient();
    }

    /** A player logs in; the client becomes that player's. */
    public static ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
        CompoundTag saved = SAVED.get(name);
        if (saved != null) {
            player.load(saved);
        }
        return connect(player);
    }

    public static void leave(ServerPlayer player) {
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
        SAVED.put(player.getScoreboardName(), player.saveWithoutId(new CompoundTag()));
        server.getPlayerList().getPlayers().remove(player);
        if (isClient(player)) {
            Minecraft.getInstance().player = null;
        }
    }

    /** Death and respawn: a new player object replaces the old one. */
    public static ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), old.getScoreboardName());
        server.getPlayerList().getPlayers().set(server.getPlayerList().getPlayers().indexOf(old), player);
        if (isClient(old)) {
            Minecraft.getInstance().player = new LocalPlayer(player.level(), old.getScoreboardName());
        }
        PlayerEvent.PLAYER_CLONE.invoker().clone(old, player, false);
        syncClient();
        return player;
    }

    public static void changeDimension(ServerPlayer player, ResourceKey<Level> destination) {
        ResourceKey<Level> origin = player.level().dimension();
        player.setLevel(server.getLevel(destination));
        syncClient();
        PlayerEvent.CHANGE_DIMENSION.invoker().change(player, origin, destination);
    }

    /** The player kills the entity: it dies (with its event), then the kill statistic is counted, as the game does. */
    public static void kill(ServerPlayer killer, LivingEntity victim) {
        victim.die(new DamageSource(killer));
        killer.awardStat(Stats.ENTITY_KILLED.get(victim.getType()));
    }

    /** The player breaks a block: the break event may cancel it, else the block's own drops go to the player. */
    public static boolean breakBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (BlockEvent.BREAK.invoker().breakBlock(level, pos, state, player, null).interruptsFurtherEvaluation()) {
            return false;
        }
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        // The game spawns these as item entities at the block, and none for a creative player or
        // without the right tool; here every drop goes straight into the inventory.
        for (ItemStack drop : Block.getDrops(state, level, pos, null, player, player.getMainHandItem())) {
            player.getInventory().add(drop);
        }
        return true;
    }

    /** The player names the entity; a listener's interrupt cancels the naming. */
    public static boolean name(ServerPlayer player, LivingEntity entity, String name) {
        return !TensuraEntityEvents.NAMING_EVENT.invoker().name(entity, player, 0, 0, "NAMED", name).interruptsFurtherEvaluation();
    }

    public static boolean spiritualDamage(ServerPlayer player, LivingEntity entity, float amount) {
        return !TensuraEntityEvents.SPIRITUAL_HURT_EVENT.invoker()
                .hurt(entity, player, amount, amount, amount, new DamageSource(player)).interruptsFurtherEvaluation();
    }

    public static void craft(ServerPlayer player, ItemStack result) {
        // The game passes the crafting grid as the third argument; here it is null, so a listener
        // that reads it gets null.
        PlayerEvent.CRAFT_ITEM.invoker().craft(player, result, null);
        player.getInventory().add(result);
    }

    public static void takeFromFurnace(ServerPlayer player, ItemStack result) {
        PlayerEvent.SMELT_ITEM.invoker().smelt(player, result);
        player.getInventory().add(result);
    }

    public static void trade(ServerPlayer player, AbstractVillager villager, MerchantOffer offer) {
        villager.setTradingPlayer(player);
        player.getInventory().add(offer.getResult().copy());
        villager.notifyTrade(offer);
        villager.setTradingPlayer(null);
    }

    public static AgeableMob breed(ServerPlayer player, AgeableMob parentA, AgeableMob parentB) {
        // The child never joins a level; in the game it is added to the world after the event.
        AgeableMob child = (AgeableMob) parentA.getType().create(parentA.level());
        NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(parentA, parentB, child, player));
        return child;
    }

    public static void finishUsing(ServerPlayer player, ItemStack stack) {
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, stack.copy()));
        // One item is used up whatever the item is; in the game the item's own finishUsingItem
        // decides, so a milk bucket becomes a bucket and a creative player keeps food.
        stack.shrink(1);
    }

    private static ServerPlayer connect(ServerPlayer player) {
        server.getPlayerList().getPlayers().add(player);
        Minecraft.getInstance().player = new LocalPlayer(player.level(), player.getScoreboardName());
        syncClient();
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }

    private static boolean isClient(ServerPlayer player) {
        LocalPlayer local = Minecraft.getInstance().player;
        return local != null && local.getUUID().equals(player.getUUID());
    }

    /** Gives an effect by its registry id, as the /effect command does. */
    public static void giveEffect(ServerPlayer player, ResourceLocation id, int duration, int amplifier) {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(id);
        if (effect == null) throw new IllegalArgumentException("Unknown effect " + id);
        player.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), duration, amplifier));
    }

    /** One client frame from the client player's eyes, each render stage in turn; returns the mesh drawn, or null. */
    public static MeshData renderFrame() {
        LocalPlayer local = Minecraft.getInstance().player;
        Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
        // Standing eye height only; the game lowers the camera when the player sneaks or swims.
        camera.setPosition(new Vec3(local.getX(), local.getY() + 1.62, local.getZ()));
        MeshData before = BufferUploader.lastDrawn();
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, camera));
        }
        if (!poseStack.clear()) throw new IllegalStateException("Pose stack not empty");
        return BufferUploader.lastDrawn() == before ? null : BufferUploader.lastDrawn();
    }

    /** The client's player follows its server player, as the game's movement, ability and effect packets make it. */
    public static void syncClient() {
        LocalPlayer local = Minecraft.getInstance().player;
        ServerPlayer player = local == null ? null : server.getPlayerList().getPlayer(local.getUUID());
        if (player == null) {
            return;
        }
        local.setLevel(player.level());
        local.setPos(player.getX(), player.getY(), player.getZ());
        local.tickCount = player.tickCount;
        local.getAbilities().mayfly = player.getAbilities().mayfly;
        local.getAbilities().flying = player.getAbilities().flying;
        local.getActiveEffects().clear();
        for (MobEffectInstance effect : player.getActiveEffects()) {
            local.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier(),
                    effect.isAmbient(), effect.isVisible(), effect.isVisible()));
        }
    }

    private Host() {
    }

    /**
     * The start-up LoadingOverlay: frames 50 ms apart on a clock the host moves (fades take no real time), the reload
     * running one step per frame (a throwing step fails it), until the overlay removes itself. Returns the draws.
     */
    public static GuiGraphics showLoadingOverlay(List<Runnable> reloadSteps, Consumer<Optional<Throwable>> onFinish) {
        Minecraft mc = Minecraft.getInstance();
        int[] stepsDone = {0};
        Throwable[] failure = {null};
        ReloadInstance reload = new ReloadInstance() {
            @Override
            public float getActualProgress() {
                return reloadSteps.isEmpty() ? 1.0F : (float) stepsDone[0] / reloadSteps.size();
            }

            @Override
            public boolean isDone() {
                return failure[0] != null || stepsDone[0] == reloadSteps.size();
            }

            @Override
            public void checkExceptions() {
                if (failure[0] != null) {
                    throw new CompletionException(failure[0]);
                }
            }
        };
        LoadingOverlay overlay = new LoadingOverlay(mc, reload, onFinish, false);
        mc.setOverlay(overlay);
        LoadingOverlay.registerTextures(mc);
        GuiGraphics gfx = new GuiGraphics(mc);
        LongSupplier realClock = Util.timeSource;
        long[] nanos = {realClock.getAsLong()};
        Util.timeSource = () -> nanos[0];
        try {
            // The game's reload runs on worker threads in real time; here each frame runs one step
            // on the calling thread, and the clock moves only by the 50 ms steps the host adds.
            for (int frame = 0; frame < 10_000 && mc.getOverlay() == overlay; frame++) {
                if (!reload.isDone()) {
                    try {
                        reloadSteps.get(stepsDone[0]).run();
                        stepsDone[0]++;
                    } catch (RuntimeException e) {
                        failure[0] = e;
                    }
                }
                overlay.render(gfx, 0, 0, 0.0F);
                nanos[0] += 50_000_000L;
            }
        } finally {
            Util.timeSource = realClock;
        }
        return gfx;
    }
}
