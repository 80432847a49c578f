/*
 * Makes the NPC retreat from a nearby threat on the server, with DangerousReactionAi doing the
 * threat search and movement. canUse stores the threat it finds, start and each tick retreat from
 * it at speed 0.79, and stop resets the AI state to idle.
 */
package com.elrevan.smart_npc.entity.goal;

import com.elrevan.smart_npc.entity.PlayerNpcEntity;
import com.elrevan.smart_npc.entity.ai.DangerousReactionAi;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;

public final class DangerousReactionGoal extends Goal {
	private final PlayerNpcEntity npc;
	private final DangerousReactionAi reactionAi;
	/**
	 * Set by canUse, refreshed every tick, and cleared in stop.
	 */
	private Entity threat;

	public DangerousReactionGoal(PlayerNpcEntity npc) {
		this.npc = npc;
		this.reactionAi = new DangerousReactionAi(npc);
		this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		if (!this.canReact()) {
			return false;
		}

		this.threat = reactionAi.findThreat(false);
		// A margin of 0.0 means entry uses the bare danger range.
		return reactionAi.isWithinDangerRange(this.threat, 0.0D);
	}

	@Override
	public boolean canContinueToUse() {
		// Only explosive threats keep this goal running, and the hold margin beyond the entry range
		// keeps it from toggling at the range edge.
		return this.canReact()
				&& DangerousReactionAi.isExplosiveThreat(this.threat)
				&& reactionAi.isWithinDangerRange(this.threat, DangerousReactionAi.HOLD_MARGIN);
	}

	@Override
	public void start() {
		npc.setCurrentAiState("ai.player_npc.dangerous_reaction");
		this.reactionAi.tickRetreat(this.threat, 0.79D, true);
	}

	@Override
	public void tick() {
		// Searching again each tick lets canContinueToUse judge the current threat.
		this.threat = reactionAi.findThreat(false);
		this.reactionAi.tickRetreat(this.threat, 0.79D, true);
	}

	@Override
	public void stop() {
		this.reactionAi.stop();
		this.threat = null;
		npc.setCurrentAiState("ai.player_npc.idle");
	}

	/**
	 * Returning true makes the goal tick every game tick.
	 */
	@Override
	public boolean requiresUpdateEveryTick() {
		return true;
	}

	private boolean canReact() {
		// Reaction runs only server-side, and never while the NPC is dead, AI-less, riding or
		// healing.
		return !npc.level().isClientSide && npc.isAlive() && !npc.isNoAi() && !npc.isPassenger() && !npc.isHealing();
	}
}
