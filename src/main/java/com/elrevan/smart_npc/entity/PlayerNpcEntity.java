/*
 * A pathfinding mob with two movement goals and a retaliation target goal. It also holds AI state
 * and detail strings, a healing flag and a set of interests, which the goals and the tests set and
 * read. HurtByTargetGoal, on its own selector, makes the last attacker the target.
 * CombatMovementGoal then chases that target, and DangerousReactionGoal, at a higher priority, can
 * take movement from it.
 */
package com.elrevan.smart_npc.entity;

import com.elrevan.smart_npc.clazz.PlayerNpcInterest;
import com.elrevan.smart_npc.entity.goal.CombatMovementGoal;
import com.elrevan.smart_npc.entity.goal.DangerousReactionGoal;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

public class PlayerNpcEntity extends PathfinderMob {
    /**
     * An EnumSet starts empty, so hasInterest is false until addInterest is called. Adding the
     * same interest twice keeps a single entry.
     */
    private final Set<PlayerNpcInterest> interests = EnumSet.noneOf(PlayerNpcInterest.class);
    /**
     * Starts idle. CombatMovementGoal switches it to the combat key on start and back to idle on
     * stop.
     */
    private String currentAiState = "ai.player_npc.idle";
    /**
     * Empty until something sets a detail, such as a retreat target.
     */
    private String currentAiDetail = "";
    private boolean healing;

    public PlayerNpcEntity(EntityType<? extends PlayerNpcEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Adds max health 20, speed 0.3 and a 32-block follow range to the base mob attributes.
     * SmartNpc registers the built result for the type.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.FOLLOW_RANGE, 32.0D);
    }

    @Override
    protected void registerGoals() {
        // The reaction comes first, so an explosive threat takes movement over from the chase.
        this.goalSelector.addGoal(1, new DangerousReactionGoal(this));
        this.goalSelector.addGoal(2, new CombatMovementGoal(this));
        // Sits on the separate target selector, so it never competes with the movement goals for
        // flags. CombatMovementGoal can only start once this goal has set a living target.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    public String getCurrentAiState() {
        return currentAiState;
    }

    public void setCurrentAiState(String currentAiState) {
        this.currentAiState = currentAiState;
    }

    public String getCurrentAiDetail() {
        return currentAiDetail;
    }

    public void setCurrentAiDetail(String currentAiDetail) {
        this.currentAiDetail = currentAiDetail;
    }

    public boolean isHealing() {
        return healing;
    }

    public void setHealing(boolean healing) {
        this.healing = healing;
    }

    public boolean hasInterest(PlayerNpcInterest interest) {
        return interests.contains(interest);
    }

    public void addInterest(PlayerNpcInterest interest) {
        interests.add(interest);
    }
}
