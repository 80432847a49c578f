/*
 * Moves a mob toward its combat target while holding back requests for new paths. The target being
 * dead or missing, or the mob being close enough to touch it, clears all movement state. Within
 * attack range and line of sight the mob mostly stands still and only sometimes takes a short
 * step. Otherwise it reuses its stored path when the target has barely moved, or builds a new one
 * at most every 20 to 25 ticks. Paths for PlayerNpcEntity go through a per-tick work budget and a
 * bounded path builder. The timers are absolute mob tick counts, so tick must run every tick.
 */
package com.elrevan.smart_npc.entity.ai;

import com.elrevan.smart_npc.entity.PlayerNpcEntity;
import com.elrevan.smart_npc.util.PlayerNpcAiWorkBudget;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public final class CombatMovementAi {
    private final Mob mob;
    private int nextPathTick;
    private int nextStepTick;
    private int stepUntilTick;
    private BlockPos lastPathTarget;
    private Path retainedPath;

    public CombatMovementAi(Mob mob) {
        this.mob = mob;
    }

    /**
     * Keeps the stored path when movement is blocked, so it can be resumed once movement is
     * allowed again.
     */
    public void tick(LivingEntity target, double attackRange, double speed, boolean movementAllowed) {
        if (target == null || !target.isAlive()) {
            stop();
            return;
        }

        if (!movementAllowed) {
            mob.getNavigation().stop();
            stepUntilTick = 0;
            return;
        }

        double distanceSqr = mob.distanceToSqr(target);
        // Two mobs 0.6 wide give 0.6 + 0.25 = 0.85, so the mob stops once within 0.85 blocks of a
        // target it can reach.
        double separation = (mob.getBbWidth() + target.getBbWidth()) * 0.5D + 0.25D;
        boolean inReach = distanceSqr <= attackRange * attackRange && mob.getSensing().hasLineOfSight(target);
        if (inReach && distanceSqr <= separation * separation) {
            stop();
            return;
        }

        if (inReach) {
            // While in reach, only occasionally take a short step instead of constantly chasing
            if (mob.tickCount >= nextStepTick
                    && (!mob.getNavigation().isDone() || mob.tickCount >= nextPathTick)) {
                // The next step decision comes 24 to 40 ticks later; 70% of decisions open a step
                // window of 8 to 13 ticks.
                nextStepTick = mob.tickCount + 24 + mob.getRandom().nextInt(17);
                if (mob.getRandom().nextFloat() < 0.7F) {
                    stepUntilTick = mob.tickCount + 8 + mob.getRandom().nextInt(6);
                }
            }
            // Outside a step window the mob halts; inside one it falls through to normal pathing.
            if (mob.tickCount >= stepUntilTick) {
                mob.getNavigation().stop();
                return;
            }
        }

        BlockPos targetPos = target.blockPosition();
        // Resume the previous path if the target has barely moved
        if (mob.getNavigation().isDone()
                && retainedPath != null
                && !retainedPath.isDone()
                && lastPathTarget != null
                && lastPathTarget.distSqr(targetPos) <= 1.0D
                && (!(mob instanceof PlayerNpcEntity npc) || PlayerNpcAiWorkBudget.tryAcquireNavigationPathStart(npc))) {
            mob.getNavigation().moveTo(retainedPath, Math.min(1.0D, speed));
            return;
        }
        // The resume check above runs every tick; only building a fresh path waits for the timer.
        if (mob.tickCount < nextPathTick) return;

        nextPathTick = mob.tickCount + 20 + mob.getRandom().nextInt(6);
        // A squared distance of at most 1 means the same block or one block along a single axis,
        // so the current route is kept.
        if (!mob.getNavigation().isDone() && lastPathTarget != null && lastPathTarget.distSqr(targetPos) <= 1.0D) return;

        Path path;
        if (mob instanceof PlayerNpcEntity npc) {
            // The timer was already pushed forward, so a denied budget delays the next attempt by
            // 20 to 25 ticks.
            if (!PlayerNpcAiWorkBudget.tryAcquireNavigationPathStart(npc)) return;
            path = PathNavigationAi.createBoundedPath(npc, targetPos, 0.15F);
        } else {
            path = mob.getNavigation().createPath(targetPos, 0);
        }
        if (path != null) {
            retainedPath = path;
            lastPathTarget = targetPos.immutable();
            mob.getNavigation().moveTo(path, Math.min(1.0D, speed));
        } else {
            // Dropping the stored path stops the resume branch from reusing a route to an old
            // target.
            retainedPath = null;
            mob.getNavigation().stop();
        }
    }

    /**
     * Leaves nextPathTick and nextStepTick in place, so the request limits still hold after a
     * stop.
     */
    public void stop() {
        mob.getNavigation().stop();
        lastPathTarget = null;
        retainedPath = null;
        stepUntilTick = 0;
    }
}
