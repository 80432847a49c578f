// Stand-in for the game's PrimedTnt: gone when its 80-tick fuse runs out, with no blast.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) discard();
    }
}
