// Stand-in for the game's ServerLevel.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /**
     * Only entities and the clock advance here, unlike the game's level tick.
     */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
        entities.removeIf(Entity::isRemoved);
        gameTime++;
    }
}
