// Stand-in for the game's Sensing; nothing blocks sight in the stand-in.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;

public class Sensing {
    public boolean hasLineOfSight(Entity other) { return true; }
}
