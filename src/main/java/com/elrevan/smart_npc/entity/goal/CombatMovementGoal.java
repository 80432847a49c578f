/*
 * Chases the NPC's current target while it is alive, handing each tick to CombatMovementAi with a
 * 3-block reach. It marks the NPC's state as combat while it runs and as idle when it stops.
 */
package com.elrevan.smart_npc.entity.goal;

import com.elrevan.smart_npc.entity.PlayerNpcEntity;
import com.elrevan.smart_npc.entity.ai.CombatMovementAi;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public final class CombatMovementGoal extends Goal {
	private static final double MELEE_REACH = 3.0D;
	private final PlayerNpcEntity npc;
	private final CombatMovementAi movementAi;

	public CombatMovementGoal(PlayerNpcEntity npc) {
		this.npc = npc;
		this.movementAi = new CombatMovementAi(npc);
		// Holds MOVE and LOOK, so a running goal of higher priority that holds either flag blocks
		// it or takes over from it.
		this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		LivingEntity target = npc.getTarget();
		return target != null && target.isAlive();
	}

	@Override
	public void start() {
		npc.setCurrentAiState("ai.player_npc.combat");
	}

	@Override
	public void tick() {
		// Reads the target again every tick, since the target selector can change it between
		// ticks.
		this.movementAi.tick(npc.getTarget(), MELEE_REACH, 1.0D, true);
	}

	@Override
	public void stop() {
		this.movementAi.stop();
		npc.setCurrentAiState("ai.player_npc.idle");
	}

	@Override
	public boolean requiresUpdateEveryTick() {
		// Asks to be ticked on every game tick rather than at a reduced rate.
		return true;
	}
}
