// Stand-in for the game's Blocks, each here by its one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final BlockState AIR = new BlockState(false);
    public static final BlockState STONE = new BlockState(true);
}
