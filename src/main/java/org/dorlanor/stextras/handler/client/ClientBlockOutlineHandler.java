/*
 * Draws coloured wireframe boxes around registered ore blocks near the local player while the
 * player has the EARTHEN_SENSE effect. init fills STYLE_BY_BLOCK once with a colour and range per
 * block. Each render call first runs updateCacheIfNeeded, which rescans the cube around the player
 * only when enough ticks have passed, the player moved, or the amplifier or scan radius changed,
 * and stores matches in the static CACHE. The cached boxes are then drawn in one LINES batch. The
 * two render entry points share that cache and differ only in whether box coordinates are offset
 * by the camera position.
 */
package org.dorlanor.stextras.handler.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;

public class ClientBlockOutlineHandler {

    /* -------------------- CONFIG -------------------- */
    private static boolean ENABLED = true;
    /**
     * Base scan radius in blocks; updateCacheIfNeeded uses the larger of this and
     * MAX_REGISTERED_RANGE, so once registerColorsAndRanges has registered every block at 25, the
     * default 15 does not change the scan.
     */
    private static int RADIUS = 15;
    /**
     * When true, a block is kept only if at least one of its six neighbours is empty, costing up
     * to six extra lookups per matching block.
     */
    private static boolean ONLY_EXPOSED = false;
    /**
     * Cap on cached boxes; rescan stops as soon as it is reached, so which blocks survive depends
     * on scan order (x ascending, then z ascending, then y from top down), not on distance.
     */
    private static int MAX_BOXES = 600;

    /* -------------------- PERFORMANCE TUNING -------------------- */
    private static final int UPDATE_EVERY_TICKS = 10;      // rescan no more than once every 10 ticks (0.5s)
    private static final int RESCAN_MOVE_THRESHOLD = 2;    // or when player moves >= 2 blocks (Manhattan)

    /* -------------------- TYPES -------------------- */
    private static final class Style {
        /**
         * Colour channels r, g, b are stored in x, y, z in the 0..1 range; range is the outline
         * distance in blocks before the amplifier boost.
         */
        final Vec3 color;
        final int range;
        Style(Vec3 color, int range) { this.color = color; this.range = range; }
    }

    private static final class CachedBox {
        final BlockPos pos;
        final Style style;
        CachedBox(BlockPos pos, Style style) { this.pos = pos; this.style = style; }
    }

    /**
     * Keyed by Block, so every state of a block shares one style; a later add for the same block
     * replaces the earlier style.
     */
    private static final Map<Block, Style> STYLE_BY_BLOCK = new HashMap<>();

    /**
     * Starts at 1 and grows to the largest positive range passed to add; it never shrinks, even
     * when an id is skipped.
     */
    private static int MAX_REGISTERED_RANGE = 1;

    /* -------------------- CACHE STATE -------------------- */
    private static final List<CachedBox> CACHE = new ArrayList<>(1024);
    /**
     * tick - Integer.MIN_VALUE overflows to a negative number (for tick 100 it is -2147483548), so
     * this sentinel never makes the first scan due; the first scan comes from the lastAmp and
     * lastScanRadius sentinels instead.
     */
    private static int lastScanTick = Integer.MIN_VALUE;
    private static BlockPos lastScanPos = BlockPos.ZERO;
    private static int lastAmp = Integer.MIN_VALUE;
    private static int lastScanRadius = Integer.MIN_VALUE; // the computed radius (including boost)

    private static boolean initialized = false;

    /**
     * The flag stops repeated init calls from re-registering; registerColorsAndRanges is public
     * and calling it directly puts every entry again.
     */
    public static void init() {
        if (initialized) return;
        initialized = true;
        registerColorsAndRanges();
    }

    /** Renders the outlines with box coordinates relative to the given camera position. */
    public static void render(PoseStack poseStack, Vec3 cameraPosition, LocalPlayer player) {
        if (!ENABLED || player == null) return;

        MobEffectInstance inst = player.getEffect(
                BuiltInRegistries.MOB_EFFECT.wrapAsHolder(
                        STExtrasMobEffects.EARTHEN_SENSE.get()
                )
        );
        if (inst == null) return;

        // The amplifier feeds both the scan radius and each block's effective range, so a change
        // in effect level forces a rescan.
        updateCacheIfNeeded(player, inst.getAmplifier());
        renderCachedImmediate(poseStack, cameraPosition);
    }

    /**
     * Same as render but boxes are in world coordinates, so the caller's pose must already carry
     * the camera translation.
     */
    public static void renderWorldSpace(PoseStack poseStack, LocalPlayer player) {
        if (!ENABLED || player == null) return;

        MobEffectInstance inst = player.getEffect(
                BuiltInRegistries.MOB_EFFECT.wrapAsHolder(
                        STExtrasMobEffects.EARTHEN_SENSE.get()
                )
        );
        if (inst == null) return;

        updateCacheIfNeeded(player, inst.getAmplifier());
        renderCachedWorldSpace(poseStack);
    }

    /* -------------------- CONFIG API -------------------- */
    public static void setEnabled(boolean enabled) { ENABLED = enabled; }
    /**
     * Clamped to 1..64: setRadius(100) stores 64 and setRadius(0) stores 1.
     */
    public static void setRadius(int radius) { RADIUS = Math.max(1, Math.min(64, radius)); }
    public static void setOnlyExposed(boolean only) { ONLY_EXPOSED = only; }
    /**
     * Takes effect at the next rescan; the current cache keeps its size until then.
     */
    public static void setMaxBoxes(int max) { MAX_BOXES = Math.max(1, max); }

    /* -------------------- COLOR + RANGE MAP (ADD/REMOVE HERE) -------------------- */
    public static void registerColorsAndRanges() {
        // ====== Vanilla Overworld (shared stone colors across depths) ======
        add(25, color(0.25f, 0.25f, 0.25f), rl("minecraft", "coal_ore"),         rl("minecraft", "deepslate_coal_ore"));
        add(25, color(0.85f, 0.85f, 0.85f), rl("minecraft", "iron_ore"),         rl("minecraft", "deepslate_iron_ore"));
        add(25, color(1.0f, 0.55f, 0.20f), rl("minecraft", "copper_ore"),       rl("minecraft", "deepslate_copper_ore"));
        add(25, color(1.0f, 0.85f, 0.25f), rl("minecraft", "gold_ore"),         rl("minecraft", "deepslate_gold_ore"));
        add(25, color(1.0f, 0.25f, 0.25f), rl("minecraft", "redstone_ore"),     rl("minecraft", "deepslate_redstone_ore"));
        add(25, color(0.20f, 0.95f, 0.40f), rl("minecraft", "emerald_ore"),      rl("minecraft", "deepslate_emerald_ore"));
        add(25, color(0.25f, 0.45f, 1.0f), rl("minecraft", "lapis_ore"),         rl("minecraft", "deepslate_lapis_ore"));
        add(25, color(0.15f, 0.95f, 0.95f), rl("minecraft", "diamond_ore"),      rl("minecraft", "deepslate_diamond_ore"));

        // ====== Nether ======
        add(25, color(1.0f, 0.85f, 0.25f), rl("minecraft", "nether_gold_ore"));
        add(25, color(1.0f, 1.0f, 1.0f),   rl("minecraft", "nether_quartz_ore"));
        add(25, color(0.7f, 0.45f, 0.25f),  rl("minecraft", "ancient_debris"));

        // ====== Powah ======
        add(25, color(0.0f, 0.4f, 0.0f),
                rl("powah", "uraninite_ore"),
                rl("powah", "uraninite_ore_poor"),
                rl("powah", "uraninite_ore_dense"),
                rl("powah", "deepslate_uraninite_ore"),
                rl("powah", "deepslate_uraninite_ore_poor"),
                rl("powah", "deepslate_uraninite_ore_dense")
        );

        // ====== trmysticism ======
        add(25, color(0.25f, 0.45f, 1.0f),
                rl("trmysticism", "ice_ore")
        );

        // ====== Tensura: magic ore ======
        add(25, color(1.0f, 0.4f, 0.8f), rl("tensura", "magic_ore"), rl("tensura", "deepslate_magic_ore"));

        // ====== Silver Ore from Tensura & IceAndFire ======
        add(25, color(1.0f, 1.0f, 1.0f), rl("tensura", "silver_ore"), rl("tensura", "deepslate_silver_ore"));
        add(25, color(1.0f, 1.0f, 1.0f), rl("iceandfire", "silver_ore"), rl("iceandfire", "deepslate_silver_ore"));

        // ====== Other Mod Ores ======
        add(25, color(0.25f, 0.45f, 1.0f), rl("iceandfire", "sapphire_ore"));
        add(25, color(1.0f, 1.0f, 1.0f), rl("irons_spellbooks", "arcane_debris"));
    }

    /* -------------------- CACHE / SCAN -------------------- */

    private static void updateCacheIfNeeded(LocalPlayer player, int amp) {
        int tick = player.tickCount;
        BlockPos cur = player.blockPosition();

        // compute radius including the amplifier boost
        int base = Math.max(RADIUS, MAX_REGISTERED_RANGE);
        // With base 25: amp 0 gives 25, amp 1 gives ceil(31.25) = 32, amp 2 gives ceil(37.5) = 38.
        int scanRadius = (int) Math.ceil(base * (1.0 + (amp * 0.25)));

        // A new player (respawn, dimension change) counts from 0 again.
        boolean tickDue = tick < lastScanTick || (tick - lastScanTick) >= UPDATE_EVERY_TICKS;
        // Manhattan distance, so stepping one block in x and one in z (distance 2) already
        // triggers a rescan.
        boolean movedEnough = cur.distManhattan(lastScanPos) >= RESCAN_MOVE_THRESHOLD;
        boolean ampChanged = amp != lastAmp;
        boolean radiusChanged = scanRadius != lastScanRadius;

        // Only when no trigger fires is the previous scan reused as is.
        if (!tickDue && !movedEnough && !ampChanged && !radiusChanged) {
            return;
        }

        // The trigger state is stored before scanning, so the next call compares against this scan
        // even if it stopped early at MAX_BOXES.
        lastScanTick = tick;
        lastScanPos = cur;
        lastAmp = amp;
        lastScanRadius = scanRadius;

        rescan(player, amp, scanRadius);
    }

    private static void rescan(LocalPlayer player, int amp, int scanRadius) {
        // The cache is emptied first, so a scan that finds nothing leaves nothing to draw.
        CACHE.clear();

        Level level = player.level();
        BlockPos start = player.blockPosition();

        final double px = player.getX();
        final double py = player.getY();
        final double pz = player.getZ();

        final int minX = start.getX() - scanRadius;
        final int maxX = start.getX() + scanRadius;
        final int minY = Math.max(level.getMinBuildHeight(), start.getY() - scanRadius);
        // getMaxBuildHeight is exclusive, hence the -1; y is clamped to the build range while x
        // and z are not.
        final int maxY = Math.min(level.getMaxBuildHeight() - 1, start.getY() + scanRadius);
        final int minZ = start.getZ() - scanRadius;
        final int maxZ = start.getZ() + scanRadius;

        BlockPos.MutableBlockPos mut = new BlockPos.MutableBlockPos();
        int drawn = 0;

        // Chunk-column fetch: reuse the chunk while x/z stay in the same chunk
        LevelChunk curChunk = null;
        int curChunkX = Integer.MIN_VALUE;
        int curChunkZ = Integer.MIN_VALUE;

        for (int x = minX; x <= maxX; x++) {
            int secX = SectionPos.blockToSectionCoord(x);
            for (int z = minZ; z <= maxZ; z++) {
                int secZ = SectionPos.blockToSectionCoord(z);
                // Because z is the inner loop, the chunk is fetched again at each x step and each
                // 16-block z boundary; it is reused across the whole y loop.
                if (curChunk == null || curChunkX != secX || curChunkZ != secZ) {
                    curChunk = level.getChunk(secX, secZ);
                    curChunkX = secX;
                    curChunkZ = secZ;
                }

                for (int y = maxY; y >= minY; y--) {
                    mut.set(x, y, z);
                    BlockState state = curChunk.getBlockState(mut);
                    Style style = STYLE_BY_BLOCK.get(state.getBlock());
                    if (style == null) continue;

                    if (ONLY_EXPOSED && !isExposedToAir(level, mut)) continue;

                    // distance cull (center-based)
                    double effectiveRange = style.range * (1.0 + (amp * 0.20));
                    double cx = x + 0.5;
                    double cy = y + 0.5;
                    double cz = z + 0.5;

                    double dx = cx - px;
                    double dy = cy - py;
                    double dz = cz - pz;
                    if ((dx * dx + dy * dy + dz * dz) > (effectiveRange * effectiveRange)) continue;

                    // mut is reused for every position, so an immutable copy is stored.
                    CACHE.add(new CachedBox(mut.immutable(), style));
                    // Returning here leaves the rest of the cube unscanned.
                    if (++drawn >= MAX_BOXES) return;
                }
            }
        }
    }

    /* -------------------- RENDER (CACHED, CAMERA-SPACE) -------------------- */

    private static void renderCachedImmediate(PoseStack pose, Vec3 camera) {
        // Returning on an empty cache also keeps buildOrThrow from running on a buffer with no
        // vertices.
        if (CACHE.isEmpty()) return;

        pose.pushPose();

        RenderSystem.setShader(GameRenderer::getRendertypeLinesShader);
        RenderSystem.disableCull();
        // Depth test and depth writes are off so outlines show through blocks and do not hide what
        // is drawn after them.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(2.0f);

        Tesselator tess = Tesselator.getInstance();
        BufferBuilder buffer = tess.begin(
                VertexFormat.Mode.LINES,
                DefaultVertexFormat.POSITION_COLOR_NORMAL
        );

        final double eps = 0.0025; // tiny outward offset of the box edges

        for (CachedBox box : CACHE) {
            BlockPos p = box.pos;
            Style style = box.style;

            // Subtracting the camera position keeps vertex values small, so they stay precise when
            // converted to floats far from the world origin.
            double x0 = p.getX() - camera.x - eps;
            double y0 = p.getY() - camera.y - eps;
            double z0 = p.getZ() - camera.z - eps;
            double x1 = (p.getX() + 1) - camera.x + eps;
            double y1 = (p.getY() + 1) - camera.y + eps;
            double z1 = (p.getZ() + 1) - camera.z + eps;

            LevelRenderer.renderLineBox(
                    pose,
                    buffer,
                    x0, y0, z0,
                    x1, y1, z1,
                    (float) style.color.x,
                    (float) style.color.y,
                    (float) style.color.z,
                    1.0f
            );
        }

        // All boxes go to the GPU in one draw call.
        BufferUploader.drawWithShader(buffer.buildOrThrow());

        // The state is set back to fixed values (width 1, blend off, depth and cull on), not to
        // whatever was active before the call.
        RenderSystem.lineWidth(1.0f);
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();

        pose.popPose();
    }

    private static void renderCachedWorldSpace(PoseStack pose) {
        if (CACHE.isEmpty()) return;

        pose.pushPose();

        RenderSystem.setShader(GameRenderer::getRendertypeLinesShader);
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(2.0f);

        Tesselator tess = Tesselator.getInstance();
        BufferBuilder buffer = tess.begin(
                VertexFormat.Mode.LINES,
                DefaultVertexFormat.POSITION_COLOR_NORMAL
        );

        final double eps = 0.0025;

        for (CachedBox box : CACHE) {
            BlockPos p = box.pos;
            Style style = box.style;

            // No camera offset here; the caller's pose supplies it.
            double x0 = p.getX() - eps;
            double y0 = p.getY() - eps;
            double z0 = p.getZ() - eps;
            double x1 = (p.getX() + 1) + eps;
            double y1 = (p.getY() + 1) + eps;
            double z1 = (p.getZ() + 1) + eps;

            // NOTE: coordinates are WORLD-space
            LevelRenderer.renderLineBox(
                    pose,
                    buffer,
                    x0, y0, z0,
                    x1, y1, z1,
                    (float) style.color.x,
                    (float) style.color.y,
                    (float) style.color.z,
                    1.0f
            );
        }

        BufferUploader.drawWithShader(buffer.buildOrThrow());

        RenderSystem.lineWidth(1.0f);
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();

        pose.popPose();
    }

    /* -------------------- UTIL -------------------- */

    private static boolean isExposedToAir(Level level, BlockPos pos) {
        return level.isEmptyBlock(pos.above())
                || level.isEmptyBlock(pos.below())
                || level.isEmptyBlock(pos.north())
                || level.isEmptyBlock(pos.south())
                || level.isEmptyBlock(pos.east())
                || level.isEmptyBlock(pos.west());
    }

    /**
     * A range of 0 or less still stores the style but does not raise MAX_REGISTERED_RANGE.
     */
    private static void add(int range, Vec3 color, ResourceLocation... ids) {
        if (range > 0) {
            MAX_REGISTERED_RANGE = Math.max(MAX_REGISTERED_RANGE, range);
        }
        for (ResourceLocation id : ids) {
            Block b = BuiltInRegistries.BLOCK.get(id);
            if (b == null || b == Blocks.AIR) continue;
            STYLE_BY_BLOCK.put(b, new Style(color, range));
        }
    }

    private static ResourceLocation rl(String ns, String path) {
        return ResourceLocation.fromNamespaceAndPath(ns, path);
    }

    private static Vec3 color(float r, float g, float b) {
        return new Vec3(r, g, b);
    }
}
