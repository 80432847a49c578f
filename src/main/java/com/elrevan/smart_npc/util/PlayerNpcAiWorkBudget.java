package com.elrevan.smart_npc.util;

import com.elrevan.smart_npc.entity.PlayerNpcEntity;

/**
 * Caps the NPC path builds that start in one game tick, so that many NPCs don't all build at once.
 */
public final class PlayerNpcAiWorkBudget {
    private static final int NAVIGATION_PATH_STARTS_PER_TICK = 4;
    private static long budgetGameTime = Long.MIN_VALUE;
    private static int navigationPathStarts;

    private PlayerNpcAiWorkBudget() {
    }

    public static boolean tryAcquireNavigationPathStart(PlayerNpcEntity npc) {
        long gameTime = npc.level().getGameTime();
        if (gameTime != budgetGameTime) {
            budgetGameTime = gameTime;
            navigationPathStarts = 0;
        }
        return navigationPathStarts++ < NAVIGATION_PATH_STARTS_PER_TICK;
    }
}
