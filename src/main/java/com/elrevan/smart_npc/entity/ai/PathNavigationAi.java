/*
 * Two navigation helpers. One builds a path to a block under a temporary node-search multiplier,
 * and the other checks whether a block has room for the NPC to stand.
 */
package com.elrevan.smart_npc.entity.ai;

import com.elrevan.smart_npc.entity.PlayerNpcEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.Path;

public final class PathNavigationAi {
    private PathNavigationAi() {
    }

    public static @Nullable Path createBoundedPath(PlayerNpcEntity npc, BlockPos target, float maxVisitedNodesMultiplier) {
        PathNavigation navigation = npc.getNavigation();
        navigation.setMaxVisitedNodesMultiplier(maxVisitedNodesMultiplier);
        try {
            // Accuracy 0 asks for a path that ends at the target block itself.
            return navigation.createPath(target, 0);
        } finally {
            // Runs even if createPath throws, so later path builds on this navigation go back to
            // the normal limit.
            navigation.setMaxVisitedNodesMultiplier(1.0F);
        }
    }

    /**
     * True only when the floor below is solid and both the block at pos and the one above are
     * free. That gives two open blocks for the NPC's 1.8-tall body.
     */
    public static boolean canStandAt(ServerLevel level, BlockPos pos) {
        return level.getBlockState(pos.below()).isSolid()
                && !level.getBlockState(pos).isSolid()
                && !level.getBlockState(pos.above()).isSolid();
    }
}
