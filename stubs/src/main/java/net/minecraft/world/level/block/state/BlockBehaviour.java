// Stand-in for Minecraft's BlockBehaviour: the base of blocks, holding their plain properties.
package net.minecraft.world.level.block.state;

/** What a block is like (hardness, tool need, collision, replaceability), set through {@link Properties}. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** The block's properties. */
    public Properties properties() {
        return properties;
    }

    /** Builder-style block properties; each setter returns this. */
    public static class Properties {
        private float destroyTime;
        private boolean requiresCorrectTool;
        private boolean fullShape = true;
        private boolean replaceable;
        private boolean air;
        private boolean blockEntity;

        protected Properties() {}

        /** Fresh properties: a solid full block broken instantly. */
        public static Properties of() {
            return new Properties();
        }

        /** Sets the time to break (-1: unbreakable) and the explosion resistance. */
        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        /** Sets both break time and explosion resistance to the same value. */
        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        /** Breaks at once (break time 0). */
        public Properties instabreak() {
            return strength(0.0f);
        }

        /** Drops only when mined with the correct tool. */
        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectTool = true;
            return this;
        }

        /** Entities pass through it; its collision shape is empty. */
        public Properties noCollision() {
            this.fullShape = false;
            return this;
        }

        /** Its collision shape is less than a full cube (panes, fences). */
        public Properties partialShape() {
            this.fullShape = false;
            return this;
        }

        /** Placing a block there overwrites it (air, water, grass). */
        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        /** It is a fluid. */
        public Properties liquid() {
            return this;
        }

        /** It is air: empty, replaceable, without collision. */
        public Properties air() {
            this.air = true;
            return replaceable().noCollision();
        }

        /** It carries a block entity (chests, furnaces). */
        public Properties blockEntity() {
            this.blockEntity = true;
            return this;
        }

        /** Time to break; negative means unbreakable. */
        public float destroyTime() {
            return destroyTime;
        }

        /** Whether drops need the correct tool. */
        public boolean requiresCorrectTool() {
            return requiresCorrectTool;
        }

        /** Whether its collision shape is a full cube. */
        public boolean isFullShape() {
            return fullShape;
        }

        /** Whether placing over it replaces it. */
        public boolean isReplaceable() {
            return replaceable;
        }

        /** Whether it is air. */
        public boolean isAir() {
            return air;
        }

        /** Whether it has a block entity. */
        public boolean hasBlockEntity() {
            return blockEntity;
        }
    }
}
