/*
 * JUnit tests, each with a fresh game and an NPC at x 0.5, z 0.5. They check attribute
 * registration, fleeing from TNT and creepers, threat choice by DangerousReactionAi, the chase of
 * an attacker, and the per-tick path budget. All of them run through the helpers in
 * SmartNpcExample.
 */
package com.elrevan.smart_npc;

import static com.elrevan.smart_npc.SmartNpcExample.spawn;
import static com.elrevan.smart_npc.SmartNpcExample.tick;
import static org.junit.jupiter.api.Assertions.*;

import com.elrevan.smart_npc.clazz.PlayerNpcInterest;
import com.elrevan.smart_npc.entity.PlayerNpcEntity;
import com.elrevan.smart_npc.entity.ai.DangerousReactionAi;
import com.elrevan.smart_npc.util.PlayerNpcAiWorkBudget;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class SmartNpcTest {
    private final ServerLevel level = SmartNpcExample.startGame();
    private final PlayerNpcEntity npc = spawn(level, SmartNpc.PLAYER_NPC.get(), 0.5D, 0.5D);

    @Test
    void registeredNpcHasItsAttributesAndFleesPrimedTntUntilItIsGone() {
        // The value is 0.3 from createAttributes, not the attribute's default of 0.7, which shows
        // the registration listener ran.
        assertEquals(0.3D, npc.getAttributeValue(Attributes.MOVEMENT_SPEED));
        // Spawned 3 blocks east, so the squared distance starts at 9. The check below needs the
        // NPC to have moved farther off.
        var tnt = spawn(level, EntityType.TNT, 3.5D, 0.5D);
        tick(level, 20);
        assertEquals("ai.player_npc.dangerous_reaction", npc.getCurrentAiState());
        assertTrue(npc.isSprinting());
        assertTrue(npc.distanceToSqr(tnt) > 9.0D);
        // By tick 90 the TNT's 80-tick fuse has run out and the TNT is gone, so the NPC returns to
        // idle.
        tick(level, 70);
        assertEquals("ai.player_npc.idle", npc.getCurrentAiState());
    }

    @Test
    void onlyASwellingCreeperCountsWithinItsBlastRadius() {
        // 8 blocks off: outside a creeper's radius of 6, inside a powered one's of 10
        var creeper = spawn(level, EntityType.CREEPER, 8.5D, 0.5D);
        // Powered, so its radius reaches 8 blocks, but it is not swelling yet.
        creeper.setPowered(true);
        tick(level, 20);
        // A creeper that is in range but not swelling leaves the NPC idle.
        assertEquals("ai.player_npc.idle", npc.getCurrentAiState());
        // Once it starts swelling, the NPC reacts within 10 ticks.
        creeper.setSwellDir(1);
        tick(level, 10);
        assertEquals("ai.player_npc.dangerous_reaction", npc.getCurrentAiState());
    }

    @Test
    void fleesTheExplosiveNearestForItsRadiusWithoutNearingTheOther() {
        // The creeper is 16/36 of its radius squared off and the TNT 25/64, so the farther TNT wins.
        var creeper = spawn(level, EntityType.CREEPER, 4.5D, 0.5D);
        creeper.ignite();
        spawn(level, EntityType.TNT, -4.5D, 0.5D);
        tick(level, 10);
        // The detail names the TNT, the threat that was chosen.
        assertEquals("retreating from tnt", npc.getCurrentAiDetail());
        for (int i = 0; i < 30; i++) {
            tick(level, 1);
            // Every tick the NPC stays at least 4 blocks from the creeper (16 squared, less a
            // small float margin). Fleeing the TNT must never bring it nearer.
            assertTrue(npc.distanceToSqr(creeper) >= 16.0D - 1.0E-6D);
        }
    }

    @Test
    void findsHealingThreatsWhileHurtOrHealingWithExplosivesFirst() {
        var reactionAi = new DangerousReactionAi(npc);
        var zombie = spawn(level, EntityType.ZOMBIE, 5.5D, 0.5D);
        npc.setLastHurtByMob(zombie);
        // At full health and not healing, an attacker 5 blocks away is not returned.
        assertNull(reactionAi.findThreat(true));
        npc.setHealing(true);
        // While healing, the same attacker counts.
        assertSame(zombie, reactionAi.findThreat(true));
        npc.setHealing(false);
        // Health 13 of 20 also makes it count without the healing flag.
        npc.setHealth(13.0F);
        assertSame(zombie, reactionAi.findThreat(true));
        zombie.setPos(17.5D, 0.0D, 0.5D);
        // At 17 blocks the zombie is too far to count.
        assertNull(reactionAi.findThreat(true));

        Player player = new Player(EntityType.PLAYER, level) { @Override public boolean isCreative() { return true; } };
        player.setPos(2.5D, 0.0D, 0.5D);
        level.addFreshEntity(player);
        npc.setLastHurtByMob(player);
        zombie.setPos(5.5D, 0.0D, 0.5D);
        // With a creative player as the last attacker, the zombie 5 blocks off is not returned
        // even at health 13.
        assertNull(reactionAi.findThreat(true));
        npc.addInterest(PlayerNpcInterest.CAUTIOUS);
        // The CAUTIOUS interest makes the nearby zombie count anyway.
        assertSame(zombie, reactionAi.findThreat(true));

        var tnt = spawn(level, EntityType.TNT, -8.5D, 0.5D);
        // Moves the NPC's tick count on by 10 without ticking the level, before asking again.
        npc.tickCount += 10;
        // The TNT 9 blocks away is chosen over the zombie 5 blocks away.
        assertSame(tnt, reactionAi.findThreat(true));
        reactionAi.tickRetreat(zombie, 1.0D, true);
        reactionAi.tickRetreat(tnt, 1.0D, true);
        // After both retreat calls, the navigation must still hold an unfinished path.
        assertFalse(npc.getNavigation().isDone());
    }

    @Test
    void chasesItsAttackerHoldsInReachAndYieldsToTnt() {
        var zombie = spawn(level, EntityType.ZOMBIE, 10.5D, 0.5D);
        npc.setLastHurtByMob(zombie);
        // Forty ticks let HurtByTargetGoal set the target and CombatMovementGoal start.
        tick(level, 40);
        assertSame(zombie, npc.getTarget());
        assertEquals("ai.player_npc.combat", npc.getCurrentAiState());
        for (int i = 0; i < 60; i++) {
            tick(level, 1);
            // For 60 ticks the NPC stays within reach (3 blocks, 9 squared) but never closer than
            // half a block (0.25 squared).
            assertTrue(npc.distanceToSqr(zombie) <= 9.0D && npc.distanceToSqr(zombie) > 0.25D);
        }
        // The TNT lands one block west of the NPC.
        spawn(level, EntityType.TNT, npc.getX() - 1.0D, npc.getZ());
        tick(level, 10);
        // The reaction goal takes movement over from combat.
        assertEquals("ai.player_npc.dangerous_reaction", npc.getCurrentAiState());
    }

    @Test
    void pathStartBudgetRefusesPastItsCapUntilTheNextTick() {
        // The budget is static and shared by every NPC. This loop draws until it is refused, at
        // most 100 times, so the check holds whatever was used earlier in this tick.
        for (int i = 0; i < 100 && PlayerNpcAiWorkBudget.tryAcquireNavigationPathStart(npc); i++) {
        }
        // Still refused while the game time is unchanged.
        assertFalse(PlayerNpcAiWorkBudget.tryAcquireNavigationPathStart(npc));
        // One tick moves the game time on, and the next call resets the count.
        tick(level, 1);
        assertTrue(PlayerNpcAiWorkBudget.tryAcquireNavigationPathStart(npc));
    }
}
