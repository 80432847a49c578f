// Stand-in for the game's Registries; here each is the registry itself.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class Registries {
    public static final Map<String, EntityType<?>> ENTITY_TYPE = new HashMap<>();
}
