package app.game.progress;

import app.cards.sprite.GameSettingsStore;

/**
 * Turns GameSettingsStore.experience into a level. Level 0 starts at 0; each level needs 500 more
 * than the one before, so level 1 starts at 500, level 2 at 1500 and level 3 at 3000.
 */
public class PlayerLevel {

    public static int getLevel() {
        int level = 0;
        // Stops at the first level whose start is above experience, so experience equal to a start
        // score already reaches that level.
        while (startScore(level + 1) <= GameSettingsStore.experience) {
            level++;
        }
        return level;
    }

    public static int getLevelStartScore() {
        return (int) startScore(getLevel());
    }

    public static int getScoreToNextLevel() {
        return (int) (startScore(getLevel() + 1) - GameSettingsStore.experience);
    }

    private static long startScore(int level) {
        // 250 * n * (n + 1), computed in long: level 3 starts at 250 * 3 * 4 = 3000.
        return 250L * level * (level + 1);
    }
}
