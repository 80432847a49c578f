// Stand-in for the game's Mob.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final Random random = new Random();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() { }

    @Override
    public void tick() {
        super.tick();
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return new AttributeSupplier.Builder(); }
    public PathNavigation getNavigation() { return navigation; }
    /**
     * Returns a new control on each call here, where the game's mob keeps one.
     */
    public LookControl getLookControl() { return new LookControl(); }
    public Sensing getSensing() { return new Sensing(); }
    public Random getRandom() { return random; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    /**
     * Always false here, while the game's mob reads a no-AI flag.
     */
    public boolean isNoAi() { return false; }
}
