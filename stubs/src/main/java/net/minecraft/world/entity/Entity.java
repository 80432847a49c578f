// Stand-in for the game's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    public int tickCount;
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private boolean removed;
    private boolean sprinting;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /**
     * Only counts ticks here, where the game's entity runs its full base tick.
     */
    public void tick() { tickCount++; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    /**
     * Always false here, though the game's entity can ride another.
     */
    public boolean isPassenger() { return false; }
    public boolean isSpectator() { return false; }
    /**
     * Always false here, where the game compares teams.
     */
    public boolean isAlliedTo(Entity other) { return false; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    /**
     * Fixed at 0 here, where the game's entity keeps a turning yaw.
     */
    public float getYRot() { return 0.0F; }
    public float getBbWidth() { return type.width(); }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
    public Component getDisplayName() { return type::name; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    public AABB getBoundingBox() {
        double half = type.width() / 2.0D;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + type.height(), getZ() + half);
    }
}
