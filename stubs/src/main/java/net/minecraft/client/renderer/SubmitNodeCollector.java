// Stand-in for Minecraft's SubmitNodeCollector: takes the world geometry submitted for a frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.BakedQuad;
import net.minecraft.client.renderer.block.QuadInstance;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Collects one frame's submitted geometry: custom geometry runs at once into a buffer that counts quads by tint;
 * shape outlines are counted.
 */
public class SubmitNodeCollector {
    private final Map<Integer, Integer> quadsByTint = new LinkedHashMap<>();
    private int quads;
    private int outlines;

    /** Draws custom geometry into a buffer (here: at once, counting its quads). */
    @FunctionalInterface
    public interface CustomGeometryRenderer {
        /** Writes the geometry into the buffer under the pose. */
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    /** Submits custom geometry; it is run immediately with a counting buffer. */
    public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) {
        VertexConsumer buffer = new VertexConsumer() {
            @Override
            public VertexConsumer putBakedQuad(PoseStack.Pose pose, BakedQuad quad, QuadInstance instance) {
                quads++;
                quadsByTint.merge(instance.color(), 1, Integer::sum);
                return this;
            }
        };
        renderer.render(poseStack.last().copy(), buffer);
    }

    /** Submits the outline of a shape; counted. */
    public void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType type, int color,
                                   float lineWidth, boolean depthTest) {
        outlines++;
    }

    /** One line: {@code quads 54 (tint a06cff6c: 27, tint 8cffffff: 27) outlines 0}. */
    public String summary() {
        StringBuilder line = new StringBuilder("quads ").append(quads);
        if (!quadsByTint.isEmpty()) {
            line.append(" (");
            boolean first = true;
            for (Map.Entry<Integer, Integer> e : quadsByTint.entrySet()) {
                if (!first) line.append(", ");
                first = false;
                line.append("tint ").append(String.format("%08x", e.getKey())).append(": ").append(e.getValue());
            }
            line.append(")");
        }
        return line.append(" outlines ").append(outlines).toString();
    }
}
