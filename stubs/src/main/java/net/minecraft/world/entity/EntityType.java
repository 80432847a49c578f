// Stand-in for the game's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(BiFunction<EntityType<T>, Level, T> factory, String name, float width, float height) {
    public static final EntityType<PrimedTnt> TNT = new EntityType<>(PrimedTnt::new, "tnt", 0.98F, 0.98F);
    public static final EntityType<Creeper> CREEPER = new EntityType<>(Creeper::new, "creeper", 0.6F, 1.7F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new, "zombie", 0.6F, 1.95F);
    public static final EntityType<Player> PLAYER = new EntityType<>(null, "player", 0.6F, 1.8F);

    public T create(Level level) { return factory.apply(this, level); }

    public record Builder<T extends Entity>(BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        /**
         * Drops the category here, unlike the game's builder, which keeps it.
         */
        public static <T extends Entity> Builder<T> of(BiFunction<EntityType<T>, Level, T> factory, MobCategory category) { return new Builder<>(factory, 0.0F, 0.0F); }
        public Builder<T> sized(float width, float height) { return new Builder<>(factory, width, height); }
        public EntityType<T> build(String name) { return new EntityType<>(factory, name, width, height); }
    }
}
