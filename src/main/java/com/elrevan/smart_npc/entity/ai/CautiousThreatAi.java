/*
 * Returns the closest living Enemy whose squared distance from the NPC is within range squared, or
 * null if there is none.
 */
package com.elrevan.smart_npc.entity.ai;

import com.elrevan.smart_npc.entity.PlayerNpcEntity;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;

public final class CautiousThreatAi {
    private CautiousThreatAi() {
    }

    public static @Nullable LivingEntity findNearestThreat(PlayerNpcEntity npc, double range) {
        // The box search is a cube around the NPC, so the distance check trims its corners. With
        // range 4, an enemy offset 3 in x and 3 in z lies inside the box, but its squared distance
        // of 18 is over 16, so it is dropped.
        return npc.level().getEntities(npc, npc.getBoundingBox().inflate(range),
                        entity -> entity instanceof Enemy && entity.isAlive() && npc.distanceToSqr(entity) <= range * range)
                .stream().min(Comparator.comparingDouble(npc::distanceToSqr)).map(LivingEntity.class::cast).orElse(null);
    }
}
