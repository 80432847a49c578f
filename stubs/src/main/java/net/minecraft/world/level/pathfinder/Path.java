// Stand-in for the game's Path.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

public class Path {
    private final List<Node> nodes;
    private int nextNodeIndex;

    public Path(List<Node> nodes) { this.nodes = nodes; }
    public boolean isDone() { return nextNodeIndex >= nodes.size(); }
    public Node getEndNode() { return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1); }
    public int getNodeCount() { return nodes.size(); }
    public BlockPos getNextNodePos() { return nodes.get(nextNodeIndex).asBlockPos(); }
    public void advance() { nextNodeIndex++; }
}
