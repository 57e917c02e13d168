// Stand-in for the Spigot API and server: a scoreboard with its objectives, scores and teams.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Scoreboard objectives, per-entry scores and teams, kept in insertion order.
 */
public class ScoreboardImpl implements Scoreboard {
    final List<ObjectiveImpl> objectives = new ArrayList<>();
    final Map<String, Team> teams = new LinkedHashMap<>();

    @Override
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        // Unlike Spigot, which throws on a taken name, duplicates are kept and criteria ignored.
        ObjectiveImpl objective = new ObjectiveImpl(name, displayName);
        objectives.add(objective);
        return objective;
    }

    @Override
    public Team registerNewTeam(String name) {
        TeamImpl team = new TeamImpl(name);
        // Overwrites a taken name, where Spigot throws.
        teams.put(name, team);
        return team;
    }

    @Override
    public Objective getObjective(DisplaySlot slot) {
        for (ObjectiveImpl objective : objectives) {
            if (objective.slot == slot) {
                return objective;
            }
        }
        return null;
    }

    @Override
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        for (ObjectiveImpl objective : objectives) {
            entries.addAll(objective.scores.keySet());
        }
        return entries;
    }

    static class ObjectiveImpl implements Objective {
        final String name;
        final String displayName;
        DisplaySlot slot;
        final Map<String, Score> scores = new LinkedHashMap<>();

        ObjectiveImpl(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public DisplaySlot getDisplaySlot() {
            return slot;
        }

        @Override
        public void setDisplaySlot(DisplaySlot slot) {
            // Spigot clears the slot from other objectives; here several share it and getObjective
            // returns the first.
            this.slot = slot;
        }

        @Override
        public Score getScore(String entry) {
            return scores.computeIfAbsent(entry, ScoreImpl::new);
        }
    }

    static class ScoreImpl implements Score {
        final String entry;
        int score;

        ScoreImpl(String entry) {
            this.entry = entry;
        }

        @Override
        public String getEntry() {
            return entry;
        }

        @Override
        public int getScore() {
            return score;
        }

        @Override
        public void setScore(int score) {
            this.score = score;
        }
    }

    static class TeamImpl implements Team {
        final String name;
        final Set<String> entries = new LinkedHashSet<>();

        TeamImpl(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void addEntry(String entry) {
            entries.add(entry);
        }

        @Override
        public Set<String> getEntries() {
            return entries;
        }
    }
}
