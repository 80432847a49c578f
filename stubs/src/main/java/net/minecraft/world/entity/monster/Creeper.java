// Stand-in for the game's Creeper: it can be ignited, swell or be powered, and never explodes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Creeper extends PathfinderMob implements Enemy {
    private boolean ignited;
    private boolean powered;
    private int swellDir = -1;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
    public boolean isIgnited() { return ignited; }
    public void ignite() { ignited = true; }
    public int getSwellDir() { return swellDir; }
    public void setSwellDir(int swellDir) { this.swellDir = swellDir; }
    public boolean isPowered() { return powered; }
    public void setPowered(boolean powered) { this.powered = powered; }
}
