/*
 * Chooses what an NPC should flee from and steers it away along paths. findThreat ranks lit
 * creepers and primed TNT by distance relative to blast size. When the NPC is healing or below 70%
 * health, it prefers the nearest hostile among its target, its last attacker and, for cautious
 * NPCs, a scanned threat. Its explosive scan also fills nearbyExplosives, which tickRetreat reads
 * to keep escape routes away from other explosives, so findThreat should run before tickRetreat.
 * tickRetreat samples up to six destinations every 20 ticks and builds at most two paths per
 * round, moving only along paths whose end is farther from the threat. ownsMovement makes stop
 * halt navigation only when this class had started moving the NPC.
 */
package com.elrevan.smart_npc.entity.ai;

import com.elrevan.smart_npc.clazz.PlayerNpcInterest;
import com.elrevan.smart_npc.entity.PlayerNpcEntity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public final class DangerousReactionAi {
    private static final int EXPLOSIVE_SCAN_TICKS = 10;
    private static final int HEALING_SCAN_TICKS = 20;
    private static final int REPATH_TICKS = 20;
    /**
     * Path builds allowed per repath round, which bounds pathfinding cost.
     */
    private static final int MAX_PATH_ATTEMPTS = 2;
    private static final double SCAN_RANGE = 16.0D;
    /**
     * Blocks added to a blast distance; inside that band an explosive overrides other threats and
     * the NPC keeps retreating.
     */
    public static final double HOLD_MARGIN = 2.0D;
    private static final float PATH_NODE_MULTIPLIER = 0.15F;

    private final PlayerNpcEntity npc;
    private Entity explosiveThreat;
    /**
     * Result of the last 16-block scan, including explosives outside danger range; tickRetreat
     * never refreshes it.
     */
    private List<Entity> nearbyExplosives = List.of();
    private LivingEntity cautiousThreat;
    /**
     * Threat that retreatPath was built for; a different threat discards the path.
     */
    private Entity movementThreat;
    private Path retreatPath;
    private int nextExplosiveScanTick;
    private int nextHealingScanTick;
    private int nextPathTick;
    /**
     * Index where the next round starts trying candidates; it is reduced modulo the list size when
     * used.
     */
    private int nextCandidateIndex;
    private boolean ownsMovement;

    public DangerousReactionAi(PlayerNpcEntity npc) {
        this.npc = npc;
        // Spread explosive scans of different NPCs over separate ticks
        this.nextExplosiveScanTick = npc.tickCount + Math.floorMod(npc.getUUID().hashCode(), EXPLOSIVE_SCAN_TICKS);
        // The first healing scan runs on the first call.
        this.nextHealingScanTick = npc.tickCount;
    }

    /**
     * Checks in this order: an explosive within blast distance plus HOLD_MARGIN wins outright;
     * otherwise, with includeHealingThreat and a healing or weakened NPC, the nearest hostile
     * wins; otherwise the explosive found within blast distance plus 4, or null.
     */
    public @Nullable Entity findThreat(boolean includeHealingThreat) {
        if (!canReact()) return null;
        // Between scans a cached explosive is kept only while it is still active and within blast
        // distance plus 4.
        if (!isExplosiveThreat(explosiveThreat)
                || !isWithinDangerRange(explosiveThreat, 4.0D)) {
            explosiveThreat = null;
        }
        if (npc.tickCount >= nextExplosiveScanTick) {
            nextExplosiveScanTick = npc.tickCount + EXPLOSIVE_SCAN_TICKS;
            explosiveThreat = null;
            double bestRelativeDistance = Double.MAX_VALUE;
            nearbyExplosives = npc.level().getEntities(npc, npc.getBoundingBox().inflate(SCAN_RANGE),
                    DangerousReactionAi::isExplosiveThreat);
            for (Entity candidate : nearbyExplosives) {
                if (!isWithinDangerRange(candidate, 4.0D)) continue;
                // Distance relative to blast radius, so stronger explosives count as closer
                double radius = safeDistance(candidate);
                // A creeper 3 blocks away gives 9 / 36 = 0.25, while a powered creeper 4 blocks
                // away gives 16 / 100 = 0.16, so the powered one is picked.
                double relativeDistance = npc.distanceToSqr(candidate) / (radius * radius);
                if (relativeDistance < bestRelativeDistance) {
                    bestRelativeDistance = relativeDistance;
                    explosiveThreat = candidate;
                }
            }
        }
        if (explosiveThreat != null && isWithinDangerRange(explosiveThreat, HOLD_MARGIN)) {
            return explosiveThreat;
        }
        // With max health 20, health 14 is not below 14, so a non-healing NPC ignores hostiles and
        // gets only the explosive result.
        if (!includeHealingThreat
                || !npc.isHealing() && npc.getHealth() >= npc.getMaxHealth() * 0.7F) {
            return explosiveThreat;
        }

        LivingEntity target = npc.getTarget();
        LivingEntity healingThreat = isHealingThreat(target) ? target : null;
        LivingEntity attacker = npc.getLastHurtByMob();
        // The last attacker replaces the target only when it is strictly closer.
        if (isHealingThreat(attacker)
                && (healingThreat == null || npc.distanceToSqr(attacker) < npc.distanceToSqr(healingThreat))) {
            healingThreat = attacker;
        }

        if (npc.hasInterest(PlayerNpcInterest.CAUTIOUS)) {
            if (npc.tickCount >= nextHealingScanTick) {
                nextHealingScanTick = npc.tickCount + HEALING_SCAN_TICKS;
                cautiousThreat = CautiousThreatAi.findNearestThreat(npc, SCAN_RANGE);
            }
            if (isHealingThreat(cautiousThreat)
                    && (healingThreat == null
                    || npc.distanceToSqr(cautiousThreat) < npc.distanceToSqr(healingThreat))) {
                healingThreat = cautiousThreat;
            }
        }
        return healingThreat != null ? healingThreat : explosiveThreat;
    }

    /**
     * A creeper counts while it is ignited or its swell direction is positive; primed TNT always
     * counts while alive.
     */
    public static boolean isExplosiveThreat(@Nullable Entity entity) {
        if (entity == null || !entity.isAlive() || entity.isRemoved()) return false;
        return entity instanceof PrimedTnt
                || entity instanceof Creeper creeper
                && (creeper.isIgnited() || creeper.getSwellDir() > 0);
    }

    public boolean isWithinDangerRange(@Nullable Entity threat, double extraDistance) {
        // An unpowered creeper with extra distance 4 gives 10 blocks, so it is in range below a
        // squared distance of 100; a null threat gives false.
        double distance = safeDistance(threat) + extraDistance;
        return threat != null && threat.level() == npc.level() && npc.distanceToSqr(threat) < distance * distance;
    }

    public void tickRetreat(@Nullable Entity threat, double speed, boolean sprint) {
        if (!canReact() || threat == null || !threat.isAlive() || threat.isRemoved() || threat.level() != npc.level()) {
            if (ownsMovement) stop();
            return;
        }
        // A new threat resets the path and makes the next repath run this tick.
        if (movementThreat != threat) {
            movementThreat = threat;
            retreatPath = null;
            npc.getNavigation().stop();
            nextPathTick = npc.tickCount;
        }
        ownsMovement = true;
        npc.getLookControl().setLookAt(threat, 60.0F, 60.0F);
        // A non-healing NPC stops once the threat is beyond blast distance plus HOLD_MARGIN; a
        // healing NPC keeps fleeing at any distance.
        if (!npc.isHealing() && !isWithinDangerRange(threat, HOLD_MARGIN)) {
            npc.getNavigation().stop();
            retreatPath = null;
            npc.setSprinting(false);
            return;
        }
        npc.setSprinting(sprint);
        double currentDistanceSqr = npc.distanceToSqr(threat);
        // Resume the previous retreat path if it still leads away from the threat
        if (npc.getNavigation().isDone() && retreatPath != null && !retreatPath.isDone() && retreatPath.getEndNode() != null) {
            Vec3 endpoint = Vec3.atBottomCenterOf(retreatPath.getEndNode().asBlockPos());
            // The end must be more than 1 squared block farther from the threat than the NPC is
            // now.
            if (endpoint.distanceToSqr(threat.position()) > currentDistanceSqr + 1.0D
                    && isSafeFromOtherExplosive(endpoint, threat)) {
                // Sprinting caps speed at 0.79; otherwise the cap is 1.0.
                npc.getNavigation().moveTo(retreatPath, Math.min(speed, sprint ? 0.79D : 1.0D));
            } else {
                retreatPath = null;
            }
        }
        if (npc.tickCount < nextPathTick) return;
        nextPathTick = npc.tickCount + REPATH_TICKS;
        List<Vec3> destinations = findRetreatCandidates(threat);
        int attempts = 0;
        // Rotate through candidates so a failing one is not retried first every time
        int firstCandidate = destinations.isEmpty() ? 0 : Math.floorMod(nextCandidateIndex, destinations.size());
        for (int offset = 0; offset < destinations.size(); offset++) {
            int candidateIndex = (firstCandidate + offset) % destinations.size();
            Vec3 destination = destinations.get(candidateIndex);
            // Candidates that would not gain distance or that approach another explosive are
            // skipped without using an attempt.
            if (destination == null
                    || destination.distanceToSqr(threat.position()) <= currentDistanceSqr + 1.0D
                    || !isSafeFromOtherExplosive(destination, threat)) {
                continue;
            }
            // Only candidates that pass the filter use an attempt, so a third valid candidate ends
            // the round.
            if (attempts++ >= MAX_PATH_ATTEMPTS) break;
            // Set before building, so if this path fails the next round starts after this
            // candidate.
            nextCandidateIndex = candidateIndex + 1;
            Path path = PathNavigationAi.createBoundedPath(npc, BlockPos.containing(destination), PATH_NODE_MULTIPLIER);
            // A built path can end short of its goal, so its real end node is checked again.
            if (path == null || path.getNodeCount() == 0 || path.getEndNode() == null) continue;
            Vec3 endpoint = Vec3.atBottomCenterOf(path.getEndNode().asBlockPos());
            if (endpoint.distanceToSqr(threat.position()) <= currentDistanceSqr + 1.0D
                    || !isSafeFromOtherExplosive(endpoint, threat)
                    || !npc.getNavigation().moveTo(path, Math.min(speed, sprint ? 0.79D : 1.0D))) {
                continue;
            }
            retreatPath = path;
            // A success resets the rotation to the first candidate.
            nextCandidateIndex = 0;
            npc.setCurrentAiDetail("retreating from " + threat.getDisplayName().getString());
            return;
        }
        // Reached when no candidate gave an accepted path.
        npc.getNavigation().stop();
        retreatPath = null;
        npc.setSprinting(false);
        npc.setCurrentAiDetail("retreat blocked: no reachable escape path");
    }

    public void stop() {
        if (ownsMovement) {
            npc.getNavigation().stop();
            npc.setSprinting(false);
        }
        ownsMovement = false;
        movementThreat = null;
        retreatPath = null;
    }

    private boolean canReact() {
        // Only server-side, living NPCs with AI that are not riding anything may react.
        return npc.level() instanceof ServerLevel && npc.isAlive() && !npc.isNoAi() && !npc.isPassenger();
    }

    private List<Vec3> findRetreatCandidates(Entity threat) {
        List<Vec3> candidates = new ArrayList<>();
        if (!(npc.level() instanceof ServerLevel serverLevel)) return candidates;
        // Horizontal vector from the threat to the NPC; height is ignored.
        Vec3 away = npc.position().subtract(threat.position()).multiply(1.0D, 0.0D, 1.0D);
        // When the NPC stands on the threat, its facing direction is used instead.
        if (away.lengthSqr() < 0.0001D) away = Vec3.directionFromRotation(0.0F, npc.getYRot());
        away = away.normalize();
        // Sample standable spots 4 blocks away, fanned around the direction away from the threat
        for (double angle : new double[]{0.0D, Math.PI / 4.0D, -Math.PI / 4.0D, Math.PI / 2.0D, -Math.PI / 2.0D}) {
            // Rotates the away vector by 0, ±45° or ±90°, so no sample points toward the threat.
            double dx = away.x * Math.cos(angle) - away.z * Math.sin(angle);
            double dz = away.x * Math.sin(angle) + away.z * Math.cos(angle);
            BlockPos horizontal = BlockPos.containing(npc.getX() + dx * 4.0D, npc.getY(), npc.getZ() + dz * 4.0D);
            // Takes the first standable block at the same height, then one above, then one below.
            for (int dy : new int[]{0, 1, -1}) {
                BlockPos candidate = horizontal.offset(0, dy, 0);
                if (PathNavigationAi.canStandAt(serverLevel, candidate)) {
                    candidates.add(Vec3.atBottomCenterOf(candidate));
                    break;
                }
            }
        }
        // Adds one random spot away from the threat, up to 8 blocks horizontally and 4 vertically.
        Vec3 random = DefaultRandomPos.getPosAway(npc, 8, 4, threat.position());
        if (random != null) candidates.add(random);
        return candidates;
    }

    // A position is unsafe if it brings the NPC closer to another explosive that is within its danger radius
    private boolean isSafeFromOtherExplosive(Vec3 position, Entity threat) {
        for (Entity explosive : nearbyExplosives) {
            if (explosive == threat || !isExplosiveThreat(explosive) || explosive.level() != npc.level()) continue;
            double radius = safeDistance(explosive) + HOLD_MARGIN;
            // Example: a creeper gives 6 + 2 = 8. An NPC 5 blocks away must not end closer than 5;
            // an NPC 12 blocks away must not end inside 8.
            double minimumDistanceSqr = Math.min(npc.distanceToSqr(explosive), radius * radius);
            if (position.distanceToSqr(explosive.position()) < minimumDistanceSqr) return false;
        }
        return true;
    }

    private boolean isHealingThreat(@Nullable LivingEntity threat) {
        // 256 is 16 squared, so only hostiles within the 16-block scan range count.
        return threat != null && threat != npc && threat.isAlive() && !threat.isRemoved()
                && threat.level() == npc.level() && !threat.isSpectator()
                && (!(threat instanceof Player player) || !player.isCreative())
                && !npc.isAlliedTo(threat) && !threat.isAlliedTo(npc)
                && npc.distanceToSqr(threat) < 256.0D;
    }

    private double safeDistance(@Nullable Entity threat) {
        // Powered creeper 10, other creeper 6, and every other entity, primed TNT included, 8.
        return threat instanceof Creeper creeper ? creeper.isPowered() ? 10.0D : 6.0D : 8.0D;
    }
}
