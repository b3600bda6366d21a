// Stand-in for Minecraft's Entity: something with a position in a level (here: players).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

/** Position, level, alive state and NeoForge data attachments. */
public abstract class Entity {
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private boolean shiftKeyDown;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(Level level) {
        this.level = level;
    }

    /** The entity's unique id. */
    public UUID getUUID() {
        return uuid;
    }

    /** Sets the unique id (players take it from their profile). */
    protected void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** The level it is in. */
    public Level level() {
        return level;
    }

    /** Moves it to another level (dimension change). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** Sets the position (feet). */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block its feet are in. */
    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    /** Squared distance from its position to a point. */
    public double distanceToSqr(Vec3 point) {
        double dx = getX() - point.x, dy = getY() - point.y, dz = getZ() - point.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Whether it is sneaking (shift held). */
    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    /** Sets sneaking. */
    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    /** Alive until removed. */
    public boolean isAlive() {
        return !isRemoved();
    }

    /** Whether it has left the world (e.g. logged out). */
    public boolean isRemoved() {
        return removed;
    }

    /** Takes it out of the world. */
    public void remove() {
        this.removed = true;
    }

    /** Its value of that attachment type, made by the type's default on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, a -> attachment.createDefault());
    }
}
