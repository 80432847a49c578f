// Stand-in for the game's DefaultRandomPos; the stand-in finds no random spot.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    public static Vec3 getPosAway(PathfinderMob mob, int radius, int verticalRange, Vec3 avoid) { return null; }
}
