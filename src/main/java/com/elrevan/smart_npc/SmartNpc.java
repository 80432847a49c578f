/*
 * Registers the NPC entity type with the mod id and gives that type its attributes once the mod's
 * event bus fires attribute creation. The constructor attaches both the register and the listener
 * to the same bus.
 */
package com.elrevan.smart_npc;

import com.elrevan.smart_npc.entity.PlayerNpcEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(SmartNpc.MODID)
public final class SmartNpc {
    public static final String MODID = "smart_npc";
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    /**
     * The type is 0.6 wide and 1.8 tall, the same size as the player type, and built through
     * PlayerNpcEntity's constructor.
     */
    public static final Supplier<EntityType<PlayerNpcEntity>> PLAYER_NPC = ENTITY_TYPES.register("player_npc",
            () -> EntityType.Builder.of(PlayerNpcEntity::new, MobCategory.CREATURE).sized(0.6F, 1.8F).build("player_npc"));

    /**
     * The register has to be attached to the bus before PLAYER_NPC.get() can return the built
     * type.
     */
    public SmartNpc(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
        modEventBus.addListener(SmartNpc::registerAttributes);
    }

    /**
     * Keys the attributes from createAttributes by the registered type, so every NPC of that type
     * gets them.
     */
    private static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(PLAYER_NPC.get(), PlayerNpcEntity.createAttributes().build());
    }
}
