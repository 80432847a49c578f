// Stand-in for the game's LookControl; the stand-in has no head to turn.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void setLookAt(Entity entity, float maxYRotSpeed, float maxXRotSpeed) { }
}
