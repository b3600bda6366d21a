// Stand-in for Mojang's PoseStack: a stack of poses, each a plain translation.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** Translations pushed and popped around drawing; rotation and scale are never used by the mod. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    /** Starts with one identity pose. */
    public PoseStack() {
        stack.push(new Pose());
    }

    /** Saves the current pose; {@link #popPose} returns to it. */
    public void pushPose() {
        stack.push(stack.peek().copy());
    }

    /** Drops the pose pushed last. */
    public void popPose() {
        stack.pop();
    }

    /** Moves the current pose. */
    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    /** Moves the current pose. */
    public void translate(float x, float y, float z) {
        Pose pose = stack.peek();
        pose.x += x;
        pose.y += y;
        pose.z += z;
    }

    /** The current pose. */
    public Pose last() {
        return stack.peek();
    }

    /** One pose: the offset quads drawn under it are moved by. */
    public static final class Pose {
        private float x, y, z;

        /** Copies another pose into this one. */
        public void set(Pose other) {
            this.x = other.x;
            this.y = other.y;
            this.z = other.z;
        }

        /** A separate pose with the same offset. */
        public Pose copy() {
            Pose pose = new Pose();
            pose.set(this);
            return pose;
        }
    }
}
