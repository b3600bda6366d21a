// Stand-in for Minecraft's BlockPos: an integer block position with value equality.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.util.Mth;

/** A block position. */
public class BlockPos {
    /** The origin. */
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The block containing the point (floors each coordinate). */
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** This position moved by the given amounts. */
    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? immutable() : new BlockPos(x + dx, y + dy, z + dz);
    }

    /** One block up (+y). */
    public BlockPos above() {
        return offset(0, 1, 0);
    }

    /** One block down (-y). */
    public BlockPos below() {
        return offset(0, -1, 0);
    }

    /** One block north (-z). */
    public BlockPos north() {
        return offset(0, 0, -1);
    }

    /** One block south (+z). */
    public BlockPos south() {
        return offset(0, 0, 1);
    }

    /** One block east (+x). */
    public BlockPos east() {
        return offset(1, 0, 0);
    }

    /** One block west (-x). */
    public BlockPos west() {
        return offset(-1, 0, 0);
    }

    /** The neighbour on that side. */
    public BlockPos relative(Direction direction) {
        return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    /** A position that will not change: this one, or a copy of a mutable one. */
    public BlockPos immutable() {
        return this;
    }

    /** Every position of the box spanned by the two corners (inclusive), x fastest, then y, then z. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int minX = Math.min(a.getX(), b.getX()), maxX = Math.max(a.getX(), b.getX());
        int minY = Math.min(a.getY(), b.getY()), maxY = Math.max(a.getY(), b.getY());
        int minZ = Math.min(a.getZ(), b.getZ()), maxZ = Math.max(a.getZ(), b.getZ());
        return () -> new Iterator<>() {
            private int cx = minX, cy = minY, cz = minZ;

            @Override
            public boolean hasNext() {
                return cz <= maxZ;
            }

            @Override
            public BlockPos next() {
                if (!hasNext()) throw new NoSuchElementException();
                BlockPos pos = new BlockPos(cx, cy, cz);
                if (++cx > maxX) {
                    cx = minX;
                    if (++cy > maxY) {
                        cy = minY;
                        cz++;
                    }
                }
                return pos;
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.getX() == getX() && p.getY() == getY() && p.getZ() == getZ();
    }

    @Override
    public int hashCode() {
        return (getX() * 73856093) ^ (getY() * 19349663) ^ (getZ() * 83492791);
    }

    /** "BlockPos{x=1, y=2, z=3}". */
    @Override
    public String toString() {
        return "BlockPos{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}";
    }

    /** A BlockPos that can be moved in place, so long scans need not allocate. */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        /** Moves this position; returns itself. */
        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public BlockPos offset(int dx, int dy, int dz) {
            return new BlockPos(x + dx, y + dy, z + dz);
        }

        /** A fixed copy of the current position. */
        @Override
        public BlockPos immutable() {
            return new BlockPos(x, y, z);
        }
    }
}
