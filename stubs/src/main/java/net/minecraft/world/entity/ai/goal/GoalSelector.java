// Stand-in for the game's GoalSelector: in priority order, a goal takes the flags of later running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Map.Entry<Integer, Goal>> goals = new ArrayList<>();
    private final List<Goal> running = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(Map.entry(priority, goal));
        goals.sort(Map.Entry.comparingByKey());
    }

    public void tick() {
        for (Goal goal : List.copyOf(running)) if (!goal.canContinueToUse()) stop(goal);
        for (int i = 0; i < goals.size(); i++) {
            Goal goal = goals.get(i).getValue();
            List<Goal> rivals = running.stream().filter(other -> !Collections.disjoint(other.getFlags(), goal.getFlags())).toList();
            if (running.contains(goal) || goals.subList(0, i).stream().anyMatch(entry -> rivals.contains(entry.getValue())) || !goal.canUse()) continue;
            rivals.forEach(this::stop);
            running.add(goal);
            goal.start();
        }
        // Every running goal ticks every tick here, while the game ticks goals without
        // requiresUpdateEveryTick only every other tick.
        goals.stream().map(Map.Entry::getValue).filter(running::contains).forEach(Goal::tick);
    }

    private void stop(Goal goal) {
        running.remove(goal);
        goal.stop();
    }
}
