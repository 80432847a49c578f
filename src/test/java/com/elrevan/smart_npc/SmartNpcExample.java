/*
 * Builds a 64 by 64 stone floor and spawns two NPCs: one two blocks from primed TNT, and one whose
 * last attacker is a zombie 10 blocks away. It then ticks the level in 10-tick steps and prints
 * each NPC's position, AI state and detail. SmartNpcTest reuses its startGame, spawn and tick
 * helpers.
 */
package com.elrevan.smart_npc;

import com.elrevan.smart_npc.entity.PlayerNpcEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

// Does the game's part: starts the mod and ticks a level with two NPCs.
public final class SmartNpcExample {
    public static void main(String[] args) {
        ServerLevel level = startGame();
        var fleeing = spawn(level, SmartNpc.PLAYER_NPC.get(), 0.5D, 0.5D);
        // The TNT sits 2 blocks east of the first NPC.
        spawn(level, EntityType.TNT, 2.5D, 0.5D);
        var fighting = spawn(level, SmartNpc.PLAYER_NPC.get(), 0.5D, 20.5D);
        // The zombie is 10 blocks east, so HurtByTargetGoal has an attacker to target.
        fighting.setLastHurtByMob(spawn(level, EntityType.ZOMBIE, 10.5D, 20.5D));
        // tick labels the total ticks run so far, from 10 up to 100.
        for (int tick = 10; tick <= 100; tick += 10) {
            tick(level, 10);
            for (PlayerNpcEntity npc : new PlayerNpcEntity[]{fleeing, fighting}) {
                System.out.printf("tick %3d  npc at %5.1f %5.1f  %-32s %s%n", tick, npc.getX(), npc.getZ(),
                        npc.getCurrentAiState(), npc.getCurrentAiDetail());
            }
        }
    }

    static ServerLevel startGame() {
        var modEventBus = BusBuilder.builder().build();
        new SmartNpc(modEventBus);
        // LivingEntity reads the stored attributes when an entity is built, so this post has to
        // come before any NPC is spawned.
        modEventBus.post(new EntityAttributeCreationEvent());
        var level = new ServerLevel();
        // Covers 4096 cells. i % 64 - 32 gives x and i / 64 - 32 gives z, each from -32 to 31,
        // with the floor at y = -1 under entities standing at y = 0.
        for (int i = 0; i < 64 * 64; i++) {
            level.setBlockAndUpdate(new BlockPos(i % 64 - 32, -1, i / 64 - 32), Blocks.STONE);
        }
        return level;
    }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
        // Places the entity at y 0 on top of the floor, and adding it to the level lets level.tick
        // tick it.
        T entity = type.create(level);
        entity.setPos(x, 0.0D, z);
        level.addFreshEntity(entity);
        return entity;
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
