/*
 * Robolectric tests of the play board. Most tests get deal 1 from dealOne, then drag or tap cards
 * or set the piles with Host.layOut, and check the piles, the status bar, the menu buttons and the
 * saved stats. Piles go by index: 0 to 7 are columns, 8 to 11 free cells, 12 to 15 foundations and
 * 16 the deck, as the assertion messages bear out. The named cards show that card ids run suit by
 * suit, thirteen each from ace to king, in the order spades, hearts, clubs, diamonds. A layOut
 * array lists a pile bottom first, so its last id is the top card.
 */
package com.lantafen.freecell.solitaire.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.cards.sprite.GameSettingsStore;
import app.dialogs.RateDialog;
import app.game.progress.PlayerLevel;
import app.state.GameState;
import app.ui.menu.MenuButton;
import game.freecell.cards.PlayingCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /** Deal 1 after the deal has landed: no column card fits another column's top. */
    private MainActivity dealOne() {
        MainActivity activity = Host.launch();
        activity.newGame("1");
        // Seventy frames let the deal animation finish, so every card sits in its column before a
        // test acts.
        Host.frames(activity, 70);
        return activity;
    }

    /** Card ids from top down to bottom, as a column holds them. */
    private static int[] down(int top, int bottom) {
        // For example, down(12, 1) gives 12 ids: 12, then 11, down to 1. Since layOut lists a pile
        // bottom first, the king lies deepest and the two of spades is on top.
        int[] ids = new int[top - bottom + 1];
        for (int i = 0; i < ids.length; i++) ids[i] = top - i;
        return ids;
    }

    private MenuButton button(MainActivity activity, MenuButton.Action action) {
        // menuButtons is indexed by Action ordinal, so the array's order must match the enum's.
        return activity.menuButtons[action.ordinal()];
    }

    @Test
    public void legalDragMovesTheCardAndCounts() {
        MainActivity activity = dealOne();
        // In deal 1 this card is the top of column 0, and free cell 9 is empty, so the drop is
        // legal.
        PlayingCard sixOfSpades = activity.cards[5];
        Host.drag(activity, sixOfSpades, activity.piles[9]);
        Host.frames(activity, 10);

        assertEquals(List.of(sixOfSpades), activity.piles[9].cards);
        assertEquals(6, activity.piles[0].cards.size());
        assertEquals(1, activity.statusBar.movesCount);
        assertEquals(1, GameState.instance.moves.size());
        // After ten frames the card has finished sliding to the cell's x.
        assertEquals(activity.piles[9].x, sixOfSpades.x);
    }

    @Test
    public void illegalDropReturnsAndShakes() {
        MainActivity activity = dealOne();
        PlayingCard sixOfSpades = activity.cards[5];
        int x = sixOfSpades.x, y = sixOfSpades.y;
        // The target is the top card of column 1 (index 6 of its 7 cards), which the six of spades
        // may not go on.
        Host.drag(activity, sixOfSpades, activity.piles[1].cards.get(6));
        // The shake starts at once on the refused drop, before any frame runs; the frames then
        // bring the card back to its old x and y.
        assertEquals(16, sixOfSpades.shakeSteps);
        Host.frames(activity, 10);

        assertEquals(7, activity.piles[0].cards.size());
        assertEquals(7, activity.piles[1].cards.size());
        assertEquals(0, activity.statusBar.movesCount);
        assertEquals(x, sixOfSpades.x);
        assertEquals(y, sixOfSpades.y);
    }

    @Test
    public void tapSendsTheCardToItsFirstPlaceAndUndoTakesItBack() {
        MainActivity activity = dealOne();
        // Column 0 holds the queen of diamonds under the ace of spades, column 1 the jack of
        // diamonds, and column 2 the king of spades.
        Host.layOut(activity, new int[] {50, 0}, new int[] {49}, new int[] {12});
        // Three earlier moves let the undo checks show the count falling back to 3 rather than to
        // 0.
        activity.statusBar.addMoves(3);
        Host.tap(activity, activity.cards[0]);
        Host.frames(activity, 10);
        assertEquals(List.of(activity.cards[0]), activity.piles[12].cards);
        // A card sent to a foundation scores 10, and UNDO is enabled once a move exists.
        assertEquals(10, activity.statusBar.scorePoints);
        assertFalse(button(activity, MenuButton.Action.UNDO).clipped);

        // The queen of diamonds' first legal place is red on black, on the king of spades in
        // column 2.
        Host.tap(activity, activity.cards[50]);
        Host.frames(activity, 10);
        assertEquals(List.of(activity.cards[12], activity.cards[50]), activity.piles[2].cards);

        // Two undos take back both moves in reverse order: first the queen, then the ace.
        Host.tap(activity, button(activity, MenuButton.Action.UNDO));
        Host.tap(activity, button(activity, MenuButton.Action.UNDO));
        Host.frames(activity, 10);
        assertEquals(List.of(activity.cards[50], activity.cards[0]), activity.piles[0].cards);
        assertTrue(activity.piles[12].isEmpty());
        assertEquals(3, activity.statusBar.movesCount);
        assertEquals(0, activity.statusBar.scorePoints);
        assertTrue(button(activity, MenuButton.Action.UNDO).clipped);
    }

    @Test
    public void hintShowsALegalMove() {
        MainActivity activity = dealOne();
        // A hint reads as source pile, card count and target pile: here one card, the six of
        // spades, from column 0 to free cell 8.
        assertArrayEquals(new int[] {0, 1, 8}, activity.findHint());
        Host.tap(activity, button(activity, MenuButton.Action.HINT));
        // The hinted card shakes and the target pile animates.
        assertEquals(16, activity.cards[5].shakeSteps);
        assertTrue(activity.piles[8].animFrames > 0);

        Host.layOut(activity, new int[] {50, 0}, new int[] {49, 24});
        // With the ace of spades on top of column 0, the foundation is chosen over the empty free
        // cells.
        assertArrayEquals(new int[] {0, 1, 12}, activity.findHint());
        // Column 0 holds the queen of diamonds, column 1 the jack of clubs under the ten of
        // hearts, and cells 8 to 11 are full, so the two-card run onto the queen is hinted.
        Host.layOut(activity, new int[] {50}, new int[] {36, 22}, new int[0], new int[0], new int[0], new int[0], new int[0],
                new int[0], new int[] {1}, new int[] {2}, new int[] {3}, new int[] {4});
        assertArrayEquals("the run of J of clubs and 10 of hearts goes on the Q of diamonds", new int[] {1, 2, 0}, activity.findHint());
        Host.layOut(activity, new int[] {1}, new int[] {2}, new int[] {3}, new int[] {4}, new int[] {5}, new int[] {6},
                new int[] {7}, new int[] {8}, new int[] {9}, new int[] {10}, new int[] {11}, new int[] {12});
        // One frame lets the HINT button take on its clipped look once no move is left.
        Host.frames(activity, 1);
        assertEquals("spades only, and the free cells full", null, activity.findHint());
        assertTrue(button(activity, MenuButton.Action.HINT).clipped);
    }

    @Test
    public void movesFollowTheFreeCellRules() {
        MainActivity activity = dealOne();
        // column 0: K of spades; column 1: K of diamonds, Q of spades, J of diamonds; cells 8 and 9 taken
        Host.layOut(activity, new int[] {12}, new int[] {51, 11, 49}, new int[] {26}, new int[] {27}, new int[] {28},
                new int[] {29}, new int[0], new int[0], new int[] {30}, new int[] {31});
        // After this first layout, foundation 12 is empty.
        PlayingCard[] c = activity.cards;
        assertTrue("ace on an empty foundation", activity.canMove(List.of(c[26]), activity.piles[12]));
        assertFalse("two on an empty foundation", activity.canMove(List.of(c[27]), activity.piles[12]));
        // Now the ace of clubs is on foundation 12, free cells 10 and 11 are empty, and columns 2
        // to 7 are empty.
        Host.layOut(activity, new int[] {12}, new int[] {51, 11, 49}, new int[0], new int[0], new int[0], new int[0],
                new int[0], new int[0], new int[] {30}, new int[] {31}, new int[0], new int[0], new int[] {26});
        assertTrue("next rank of the suit", activity.canMove(List.of(c[27]), activity.piles[12]));
        assertFalse("next rank of another suit", activity.canMove(List.of(c[1]), activity.piles[12]));
        // The two of clubs alone would fit, but a two-card run on a foundation is refused.
        assertFalse("a run on a foundation", activity.canMove(List.of(c[27], c[28]), activity.piles[12]));
        assertTrue("red queen on black king", activity.canMove(List.of(c[24]), activity.piles[0]));
        assertFalse("black queen on black king", activity.canMove(List.of(c[37]), activity.piles[0]));
        assertFalse("jack on a king", activity.canMove(List.of(c[23]), activity.piles[0]));
        assertTrue("any card on an empty column", activity.canMove(List.of(c[3]), activity.piles[2]));
        assertTrue("empty free cell", activity.canMove(List.of(c[3]), activity.piles[10]));
        assertFalse("taken free cell", activity.canMove(List.of(c[3]), activity.piles[8]));
        assertFalse("two cards in a free cell", activity.canMove(List.of(c[11], c[49]), activity.piles[10]));
        assertFalse("nothing goes to the deck", activity.canMove(List.of(c[3]), activity.piles[16]));
    }

    @Test
    public void runsAreLimitedByFreeCellsAndEmptyColumns() {
        MainActivity activity = dealOne();
        int[] kings = {12, 25, 38, 51};
        Host.layOut(activity, new int[] {kings[0]}, new int[] {kings[1]}, new int[] {kings[2]}, new int[] {kings[3]},
                new int[] {11}, new int[] {24}, new int[0], new int[0], new int[] {10}, new int[] {23});
        // The expected figures fit (empty cells + 1) × 2 to the power of the empty columns other
        // than the target. Here that is 3 × 4, and 3 × 2 when empty column 6 is itself the target.
        assertEquals("two empty cells, two empty columns", 3 * 4, activity.maxRun(activity.piles[0]));
        assertEquals("the target column does not count", 3 * 2, activity.maxRun(activity.piles[6]));
        // Column 1 holds a seven-card alternating run from the king of diamonds down to the seven
        // of diamonds. Only cell 11 and column 7 are empty, so a run onto column 7 may hold (1 +
        // 1) × 1 = 2 cards.
        Host.layOut(activity, new int[] {kings[0]}, new int[] {51, 11, 49, 9, 47, 7, 45}, new int[] {1}, new int[] {2},
                new int[] {3}, new int[] {4}, new int[] {5}, new int[0], new int[] {13}, new int[] {14}, new int[] {15});
        List<PlayingCard> run = activity.stack(activity.piles[1]);
        assertEquals(7, MainActivity.runLength(run));
        assertFalse("four cards need more room than one cell and one column",
                activity.canMove(run.subList(3, 7), activity.piles[7]));
        assertTrue(activity.canMove(run.subList(5, 7), activity.piles[7]));
        // Dragging the fourth card of the run carries the three above it, four cards in all.
        Host.drag(activity, run.get(3), activity.piles[7]);
        Host.frames(activity, 10);
        assertEquals("a refused run stays", 7, activity.piles[1].cards.size());
        Host.drag(activity, run.get(5), activity.piles[7]);
        Host.frames(activity, 10);
        assertEquals(Arrays.asList(run.get(5), run.get(6)), activity.piles[7].cards);
    }

    @Test
    public void lastCardWinsTheGame() {
        MainActivity activity = dealOne();
        // Experience starts at 480, so the win's 10 points bring it to 490, still level 0.
        GameSettingsStore.setExperience(480, true);
        // Only the king of diamonds is left, in column 0. The foundations hold the other 51 cards,
        // and the last foundation waits for its king.
        Host.layOut(activity, new int[] {51}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0],
                new int[0], new int[0], new int[0], new int[0], new int[0], Host.range(0, 13), Host.range(13, 26),
                Host.range(26, 39), Host.range(39, 51));
        // The winning tap makes the 91st move, which is stored as LEAST_MOVES next to the
        // 95-second time.
        activity.statusBar.addTime(95);
        activity.statusBar.addMoves(90);
        // The tap sends the king home and wins at once, before any frame runs.
        Host.tap(activity, activity.cards[51]);

        assertTrue(activity.gameWon);
        assertEquals(MainActivity.GameState.JUST_WON, activity.gameState);
        assertEquals(1, GameSettingsStore.totalGamesWon);
        assertEquals(1, App.instance.scoresPrefs.getInt("TOTAL_GAMES_WON", 0));
        assertTrue(GameSettingsStore.uniqueGamesWon.contains("1"));
        assertEquals(1, GameSettingsStore.getCurrentStreakLength());
        assertEquals(1, App.instance.scoresPrefs.getInt("BEST_STREAK", 0));
        assertEquals(95, App.instance.scoresPrefs.getInt("BEST_TIME_SECONDS", 0));
        assertEquals(91, App.instance.scoresPrefs.getInt("LEAST_MOVES", 0));
        assertEquals(10, App.instance.scoresPrefs.getInt("BEST_SCORE", 0));
        assertEquals(490, GameSettingsStore.getExperience());
        assertEquals(0, PlayerLevel.getLevel());
        assertTrue(App.instance.prefs.getBoolean("NEW_GAME_LAUNCH_PENDING", false));
        assertTrue(activity.sounds.winMusicPlayer.isPlaying());

        // Twelve frames move the state from JUST_WON to WON and bring up the rate dialog.
        Host.frames(activity, 12);
        assertEquals(MainActivity.GameState.WON, activity.gameState);
        assertEquals(MainActivity.PAGE_PLAY, activity.page);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);

        activity.newGame(null);
        assertEquals("a new game after a win keeps the streak", 1, GameSettingsStore.getCurrentStreakLength());
        // The played count is 3 after the launch and the two newGame calls.
        assertEquals(3, App.instance.scoresPrefs.getInt("TOTAL_GAMES_PLAYED", 0));
        assertFalse(activity.sounds.winMusicPlayer.isPlaying());
    }

    @Test
    public void leavingAnUnwonDealBreaksTheStreak() {
        // Deal 617 is put in the current streak before the launch. Starting deal 1 without winning
        // it leaves the streak at 0.
        GameSettingsStore.currentStreakGames.add("617");
        MainActivity activity = dealOne();
        assertEquals(0, GameSettingsStore.getCurrentStreakLength());
        activity.newGame("617");
        assertTrue(GameSettingsStore.uniqueGamesPlayed.contains("1"));
        assertEquals(3, App.instance.scoresPrefs.getInt("TOTAL_GAMES_PLAYED", 0));
    }

    @Test
    public void finishNowSendsEveryCardHome() {
        MainActivity activity = dealOne();
        // Columns 0 to 3 each hold one suit, king at the bottom. The ace of spades sits in free
        // cell 8, so every card can go home in order.
        Host.layOut(activity, down(12, 1), down(25, 13), down(38, 26), down(51, 39), new int[0], new int[0],
                new int[0], new int[0], new int[] {0});
        // Twelve frames let the board see that every card can go home and show the finish-now
        // panel.
        Host.frames(activity, 12);
        assertTrue(activity.finishNowShown);
        PlayingCard aceOfHearts = activity.cards[13];
        int tapX = activity.finishNowPanel.x + 3, tapY = activity.finishNowPanel.y + 3;
        // A card under the panel could take this tap too, so the win below shows that the panel
        // gets it first.
        assertTrue("a card lies under the panel", aceOfHearts.containsPoint(tapX, tapY, false));

        Host.tap(activity, tapX, tapY);
        assertTrue(activity.gameWon);
        for (int i = 12; i < 16; i++) assertEquals(13, activity.stack(activity.piles[i]).size());
        Host.frames(activity, 20);
        assertFalse(activity.finishNowShown);
        // Each of the 52 cards sent home counts as one move.
        assertEquals(52, activity.statusBar.movesCount);
    }

    @Test
    public void aRelaunchRestoresTheSavedGame() {
        // The controller lets the test drive the lifecycle up to destroy, so a later launch has to
        // restore the saved game.
        ActivityController<MainActivity> controller = Host.start();
        MainActivity activity = controller.get();
        activity.newGame("1");
        Host.frames(activity, 70);
        Host.drag(activity, activity.cards[5], activity.piles[9]);
        activity.statusBar.addTime(75);
        activity.statusBar.addScore(30, true, false);
        controller.pause().stop().destroy();

        MainActivity restored = Host.launch();
        assertNotNull(restored.statusBar);
        assertEquals("Deal #1", restored.statusBar.dealText);
        assertEquals(List.of(restored.cards[5]), restored.piles[9].cards);
        assertEquals(Host.names(activity.stack(activity.piles[1])), Host.names(restored.stack(restored.piles[1])));
        assertEquals(1, restored.statusBar.movesCount);
        assertEquals(30, restored.statusBar.scorePoints);
        // The 75 seconds added show as 01:15.
        assertEquals("01:15", restored.statusBar.timeText);
        // The undo history survives the relaunch, so the six of spades goes back and column 0
        // again holds 7 cards.
        Host.tap(restored, restored.menuButtons[MenuButton.Action.UNDO.ordinal()]);
        assertEquals(7, restored.stack(restored.piles[0]).size());
    }

    @Test
    public void theClockRunsWhileTheBoardIsShown() {
        MainActivity activity = dealOne();
        // Of 2.5 seconds of clock time, the status bar counts 2 whole seconds.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(2500));
        Host.frames(activity, 1);
        assertEquals(2, activity.statusBar.timeSeconds);
        // Once PLAY is tapped, three more seconds of clock time add nothing to the count.
        Host.tap(activity, button(activity, MenuButton.Action.PLAY));
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
        Host.frames(activity, 1);
        assertEquals(2, activity.statusBar.timeSeconds);
    }
}
