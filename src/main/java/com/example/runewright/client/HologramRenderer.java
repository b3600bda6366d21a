/*
 * Draws the client's selection preview each frame from the shared SelectionPreview.CLIENT_PREVIEW,
 * which the server's preview sync fills in. Nothing is drawn without a preview, player or level,
 * or when the player is farther from the preview centre than the configured distance. With no
 * block types, or more than MAX_GHOST_BLOCKS positions, each position gets a unit-cube outline.
 * Otherwise one custom geometry callback tessellates the block model for each position relative to
 * the camera, and skips faces that touch another selection position. A position's type comes from
 * its scan index modulo the type count, and the active type gets its own tint.
 */
package com.example.runewright.client;

import com.example.runewright.RunewrightMod;
import com.example.runewright.config.RunewrightConfig;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockQuadOutput;
import net.minecraft.client.renderer.block.BlockStateModelSet;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

/*
 * Renders the ghost-block hologram for the client's selection preview.
 */
@EventBusSubscriber(modid = RunewrightMod.MODID, value = Dist.CLIENT)
public final class HologramRenderer {

    /**
     * Packed colour ints: the two tints go to each ghost quad, and the other two colours go to the
     * outline calls.
     */
    private static final int GHOST_TINT = 0x8CFFFFFF;
    private static final int ACTIVE_TINT = 0xA06CFF6C;
    private static final int UNCONFIGURED_COLOR = 0xB0FFC24C;
    private static final int WIREFRAME_FALLBACK_COLOR = 0x9000FF88;
    private static final float LINE_WIDTH = 2.0f;
    // Above this many blocks only a wireframe is drawn instead of ghost blocks.
    private static final int MAX_GHOST_BLOCKS = 16_384;

    @SubscribeEvent
    public static void onSubmitGeometry(SubmitCustomGeometryEvent event) {
        SelectionPreview preview = SelectionPreview.CLIENT_PREVIEW;
        if (!preview.hasPreview())
            return;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (mc.player == null || level == null)
            return;

        // Both sides are squared, so no square root is needed: a limit of 64 gives 4096, and a
        // player 70 blocks away (4900) is skipped.
        double distSq = mc.player.distanceToSqr(preview.center());
        double maxDist = RunewrightConfig.HOLOGRAM_RENDER_DISTANCE.get();
        if (distSq > maxDist * maxDist)
            return;

        PoseStack poseStack = event.getPoseStack();
        // Block offsets are taken from this camera position, so the geometry is drawn in
        // camera-relative space.
        Vec3 camera = event.getLevelRenderState().cameraRenderState.pos;
        List<BlockPos> positions = preview.outlinePositions();
        List<Block> blocks = preview.blocks();

        // An empty block list means no types are configured yet, so only the outline is shown, in
        // its own colour.
        if (blocks.isEmpty()) {
            drawWireframe(event, poseStack, camera, positions, UNCONFIGURED_COLOR);
            return;
        }
        // For example, 20,000 positions is over the 16,384 cap, so a wireframe is drawn instead of
        // tessellating every model.
        if (positions.size() > MAX_GHOST_BLOCKS) {
            drawWireframe(event, poseStack, camera, positions, WIREFRAME_FALLBACK_COLOR);
            return;
        }

        BlockStateModelSet models = mc.getModelManager().getBlockStateModelSet();
        ModelBlockRenderer blockRenderer = new ModelBlockRenderer(false, false, mc.getBlockColors());
        int typeCount = blocks.size();
        int activeIndex = preview.activeIndex();

        // Single custom draw command for the whole preview. Block faces that
        // touch another selection block are culled so only surface faces
        // are rendered.
        event.getSubmitNodeCollector().submitCustomGeometry(poseStack, RenderTypes.translucentMovingBlock(), (pose, buffer) -> {
            PoseStack local = new PoseStack();
            // One-element arrays let the quad lambda read the block and tint of the current loop
            // step, since captured locals must be effectively final.
            BlockPos[] current = new BlockPos[1];
            int[] tint = new int[1];
            BlockQuadOutput output = (x, y, z, quad, instance) -> {
                Direction face = quad.direction();
                // Quads with no direction are always kept. A block at (0,0,0) whose neighbour
                // (1,0,0) is in the preview loses its EAST face.
                if (face != null && preview.contains(current[0].relative(face)))
                    return;
                instance.setColor(tint[0]);
                // Every quad gets the same light coordinates, so the hologram's brightness does
                // not depend on the world's light at each spot.
                instance.setLightCoords(15728880);
                // Push and pop around the quad offset, so it does not build up on the block's
                // camera-relative transform.
                local.pushPose();
                local.translate(x, y, z);
                buffer.putBakedQuad(local.last(), quad, instance);
                local.popPose();
            };
            for (BlockPos pos : positions) {
                // For example, scan index 7 with 3 types gives type 1, and type 1 gets ACTIVE_TINT
                // only if activeIndex equals 1.
                int typeIndex = preview.scanIndexFor(pos) % typeCount;
                BlockState state = blocks.get(typeIndex).defaultBlockState();
                // An air default state has no model geometry, so it is skipped.
                if (state.isAir())
                    continue;
                BlockStateModel model = models.get(state);
                current[0] = pos;
                tint[0] = typeIndex == activeIndex ? ACTIVE_TINT : GHOST_TINT;
                // The local pose is reset to the collector's pose for each block; otherwise each
                // block's translation would pile onto the one before.
                local.last().set(pose);
                // A block at (10,64,-3) seen from a camera at (9.5,65,-3) gives the offset
                // (0.5,-1,0).
                Vec3 offset = Vec3.atLowerCornerOf(pos).subtract(camera);
                local.translate((float) offset.x, (float) offset.y, (float) offset.z);
                // The block is tessellated at origin zero because the pose already holds its
                // position, and the model seed is taken from the state and pos.
                blockRenderer.tesselateBlock(output, 0.0f, 0.0f, 0.0f, level, pos, state, model, state.getSeed(pos));
            }
        });
    }

    /**
     * Submits one unit-cube outline for each position, each with its own push/pop, so translations
     * never stack. Unlike the ghost path, this makes one submission per block rather than one for
     * the whole preview.
     */
    private static void drawWireframe(SubmitCustomGeometryEvent event, PoseStack poseStack, Vec3 camera, List<BlockPos> positions, int color) {
        for (BlockPos pos : positions) {
            Vec3 offset = Vec3.atLowerCornerOf(pos).subtract(camera);
            poseStack.pushPose();
            poseStack.translate(offset.x, offset.y, offset.z);
            event.getSubmitNodeCollector().submitShapeOutline(poseStack, Shapes.create(new AABB(0, 0, 0, 1, 1, 1)), RenderTypes.linesTranslucent(), color, LINE_WIDTH, false);
            poseStack.popPose();
        }
    }

    /**
     * Only static event handlers live here, so the class is never instantiated.
     */
    private HologramRenderer() {}
}
