/*
 * Loads game options and score statistics into public static fields, then writes single changes
 * back. The values come from two Android SharedPreferences objects reached through App.instance:
 * prefs for options and scoresPrefs for statistics. The three string sets stay null until the
 * constructor runs, so the constructor must run before recordGamePlayed or the streak getters. The
 * constructor also sets ColorTable.darkTheme from the background value. Each setter updates its
 * static field first and then saves with apply(), which writes to disk asynchronously, so the
 * field already holds the new value when the setter returns.
 */
package app.cards.sprite;

import com.lantafen.freecell.solitaire.pro.App;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GameSettingsStore {

    public static boolean jumboCards;
    public static boolean shadowCards;
    public static boolean showTimer;
    public static boolean soundOn;
    public static boolean musicOn;
    public static int deck, background;
    public static int notchHeight;
    public static String imagePath;
    public static boolean firstLaunch, rated, gpgSignedIn, newGamePending;
    public static int totalGamesPlayed, totalGamesWon, bestStreak, experience;
    public static int bestTimeSeconds, bestScore, leastMoves;
    public static int averageTimeSeconds, averageScore, averageMoves;
    /**
     * Game ids stored as strings; all three are null until the constructor assigns them.
     */
    public static Set<String> uniqueGamesPlayed, uniqueGamesWon, currentStreakGames;

    public GameSettingsStore() {
        jumboCards = App.instance.prefs.getBoolean("JUMBO_CARDS", true);
        shadowCards = App.instance.prefs.getBoolean("SHADOW_CARDS", true);
        showTimer = App.instance.prefs.getBoolean("SHOW_TIMER", true);
        soundOn = App.instance.prefs.getBoolean("SOUND_ON", true);
        musicOn = App.instance.prefs.getBoolean("MUSIC_ON", true);
        deck = App.instance.prefs.getInt("DECK", 0);
        firstLaunch = App.instance.prefs.getBoolean("FIRST_LAUNCH", true);
        rated = App.instance.prefs.getBoolean("RATED", false);
        gpgSignedIn = App.instance.prefs.getBoolean("GPG_INTENTIONALLY_SIGNED_IN", false);
        newGamePending = App.instance.prefs.getBoolean("NEW_GAME_LAUNCH_PENDING", false);
        // Reads -1000 when no height has been saved.
        notchHeight = App.instance.prefs.getInt("NOTCH_HEIGHT", -1000);
        background = App.instance.prefs.getInt("BACKGROUND", 0);
        // Stays null when no image path has been saved.
        imagePath = App.instance.prefs.getString("IMAGE_PATH", null);
        // Background values 0, 2, 8, 9, 11, 12 and 13 turn darkTheme off; every other value turns
        // it on. This runs only here, not in setBackground.
        switch (background) {
            case 0: case 2: case 8: case 9:
            case 11: case 12: case 13:
                ColorTable.darkTheme = false;
                break;
            default:
                ColorTable.darkTheme = true;
                break;
        }
        totalGamesPlayed = App.instance.scoresPrefs.getInt("TOTAL_GAMES_PLAYED", 0);
        totalGamesWon = App.instance.scoresPrefs.getInt("TOTAL_GAMES_WON", 0);
        // The set returned by getStringSet must not be modified, so its contents are copied into a
        // fresh HashSet that recordGamePlayed can add to.
        uniqueGamesPlayed = new HashSet<String>();
        uniqueGamesPlayed.addAll(App.instance.scoresPrefs.getStringSet("UNIQUE_GAMES_PLAYED", Collections.<String>emptySet()));
        uniqueGamesWon = new HashSet<String>();
        uniqueGamesWon.addAll(App.instance.scoresPrefs.getStringSet("UNIQUE_GAMES_WON", Collections.<String>emptySet()));
        currentStreakGames = new HashSet<String>();
        currentStreakGames.addAll(App.instance.scoresPrefs.getStringSet("UNIQUE_GAMES_CURRENT_STREAK", Collections.<String>emptySet()));
        bestTimeSeconds = App.instance.scoresPrefs.getInt("BEST_TIME_SECONDS", 0);
        averageTimeSeconds = App.instance.scoresPrefs.getInt("AVERAGE_TIME_SECONDS", 0);
        bestScore = App.instance.scoresPrefs.getInt("BEST_SCORE", 0);
        averageScore = App.instance.scoresPrefs.getInt("AVERAGE_SCORE", 0);
        leastMoves = App.instance.scoresPrefs.getInt("LEAST_MOVES", 0);
        averageMoves = App.instance.scoresPrefs.getInt("AVERAGE_MOVES", 0);
        experience = getExperience();
        bestStreak = App.instance.scoresPrefs.getInt("BEST_STREAK", 0);
    }

    /**
     * Adds the id to uniqueGamesPlayed and saves the set only when the id is new, so replaying a
     * known id rewrites nothing. In every case the current streak is replaced by an empty set and
     * saved. With {"a"} already played, recording "a" again leaves UNIQUE_GAMES_PLAYED alone but
     * still empties the streak.
     */
    public static void recordGamePlayed(final String gameId) {
        if (!uniqueGamesPlayed.contains(gameId)) {
            uniqueGamesPlayed.add(gameId);
            // Store a copy so later changes to the set are seen as changes and written out
            App.instance.scoresPrefs.edit().putStringSet("UNIQUE_GAMES_PLAYED", new HashSet<String>(uniqueGamesPlayed)).apply();
        }
        currentStreakGames = new HashSet<String>();
        App.instance.scoresPrefs.edit().putStringSet("UNIQUE_GAMES_CURRENT_STREAK", currentStreakGames).apply();
    }

    /**
     * Reads the stored value, not the field, so it misses any experience set with
     * saveInSharedPreferences false.
     */
    public static int getExperience() {
        return App.instance.scoresPrefs.getInt("EXPERIENCE", 0);
    }

    public static void setBackground(int background) {
        GameSettingsStore.background = background;
        App.instance.prefs.edit().putInt("BACKGROUND", GameSettingsStore.background).apply();
    }

    /**
     * When the flag is false only the static field changes; the stored EXPERIENCE keeps its old
     * value.
     */
    public static void setExperience(int experience, boolean saveInSharedPreferences) {
        GameSettingsStore.experience = experience;
        if (saveInSharedPreferences) {
            App.instance.scoresPrefs.edit().putInt("EXPERIENCE", experience).apply();
        }
    }

    public static void setJumboCards(boolean jumboCards) {
        GameSettingsStore.jumboCards = jumboCards;
        App.instance.prefs.edit().putBoolean("JUMBO_CARDS", GameSettingsStore.jumboCards).apply();
    }

    public static void setNotchHeight(int notchHeight) {
        GameSettingsStore.notchHeight = notchHeight;
        App.instance.prefs.edit().putInt("NOTCH_HEIGHT", notchHeight).apply();
    }

    public static void setShadowCards(boolean shadowCards) {
        GameSettingsStore.shadowCards = shadowCards;
        App.instance.prefs.edit().putBoolean("SHADOW_CARDS", GameSettingsStore.shadowCards).apply();
    }

    public static void setShowTimer(boolean showTimer) {
        GameSettingsStore.showTimer = showTimer;
        App.instance.prefs.edit().putBoolean("SHOW_TIMER", GameSettingsStore.showTimer).apply();
    }

    public static void setSoundOn(boolean soundOn) {
        GameSettingsStore.soundOn = soundOn;
        App.instance.prefs.edit().putBoolean("SOUND_ON", GameSettingsStore.soundOn).apply();
    }

    /**
     * Counts the ids in currentStreakGames, which is 0 right after recordGamePlayed.
     */
    public static int getCurrentStreakLength() {
        return currentStreakGames.size();
    }

    /**
     * The view wraps the set held at call time. If recordGamePlayed later assigns a new set to the
     * field, an earlier view keeps showing the old one.
     */
    public static Set<String> getCurrentStreakGames() {
        return Collections.unmodifiableSet(currentStreakGames);
    }
}
