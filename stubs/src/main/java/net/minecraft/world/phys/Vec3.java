// Stand-in for the game's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3 atBottomCenterOf(BlockPos pos) { return new Vec3(pos.x() + 0.5D, pos.y(), pos.z() + 0.5D); }

    /**
     * Ignores xRot, so y is always 0; the game's version tilts the vector by pitch.
     */
    public static Vec3 directionFromRotation(float xRot, float yRot) {
        return new Vec3(-Math.sin(Math.toRadians(yRot)), 0.0D, Math.cos(Math.toRadians(yRot)));
    }

    public Vec3 subtract(Vec3 other) { return new Vec3(x - other.x, y - other.y, z - other.z); }
    public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    public Vec3 scale(double factor) { return multiply(factor, factor, factor); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    public Vec3 normalize() { return scale(1.0D / Math.sqrt(lengthSqr())); }
    public double distanceToSqr(Vec3 other) { return subtract(other).lengthSqr(); }
}
