// Stand-in for the game's HurtByTargetGoal: the mob that last hurt this one becomes its target.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;

    public HurtByTargetGoal(PathfinderMob mob) { this.mob = mob; }
    @Override public boolean canUse() { return mob.getLastHurtByMob() != null && mob.getLastHurtByMob() != mob.getTarget(); }
    @Override public void start() { mob.setTarget(mob.getLastHurtByMob()); }
}
