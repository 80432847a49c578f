// Stand-in for the game's PathNavigation: a straight path on the target's level, walked at the mob's speed.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Path path;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }
    /**
     * Ignored here, where the game's navigation scales its node-search limit by it.
     */
    public void setMaxVisitedNodesMultiplier(float multiplier) { }
    public boolean isDone() { return path == null || path.isDone(); }
    public void stop() { path = null; }

    /**
     * Builds a straight line of nodes, ignoring blocks and the accuracy argument. The game's
     * pathfinder searches around obstacles instead.
     */
    public Path createPath(BlockPos target, int accuracy) {
        BlockPos start = mob.blockPosition();
        int steps = Math.max(1, Math.max(Math.abs(target.x() - start.x()), Math.abs(target.z() - start.z())));
        List<Node> nodes = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            nodes.add(new Node(start.x() + (target.x() - start.x()) * i / steps, target.y(), start.z() + (target.z() - start.z()) * i / steps));
        }
        return new Path(nodes);
    }

    public boolean moveTo(Path path, double speedModifier) {
        this.path = path == null || path.isDone() ? null : path;
        this.speedModifier = speedModifier;
        return this.path != null;
    }

    public void tick() {
        if (isDone()) return;
        Vec3 toward = Vec3.atBottomCenterOf(path.getNextNodePos()).subtract(mob.position());
        double step = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        boolean reachesNode = toward.lengthSqr() <= step * step;
        if (reachesNode) path.advance();
        Vec3 move = reachesNode ? toward : toward.normalize().scale(step);
        mob.setPos(mob.getX() + move.x, mob.getY() + move.y, mob.getZ() + move.z);
    }
}
