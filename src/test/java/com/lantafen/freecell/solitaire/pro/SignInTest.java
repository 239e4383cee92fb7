/*
 * Robolectric tests of sign-in and of the remote update flag. Each test starts signed out with
 * stored best figures. gpgPage reaches the sign-in page through the SCORES menu, and signIn
 * answers the request that the first panel starts. The figures and unlocks sent after sign-in are
 * then read from the signInManager clients. The remote test puts a version in remoteValues, which
 * noRemoteValues clears after every test.
 */
package com.lantafen.freecell.solitaire.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.cards.sprite.ColorTable;
import app.cards.sprite.GameSettingsStore;
import app.dialogs.LeaderboardDialog;
import app.signin.SignInManager;
import app.signin.remote.RemoteConfigManager;
import app.ui.menu.MenuButton;
import app.ui.menu.MenuPanel;
import app.ui.menu.SignInPanel;

import b.c.a.b.b.a.d.c.i;
import b.c.a.b.b.a.d.c.p;
import b.c.a.b.h.g.c_2;
import b.c.a.b.h.g.f;
import b.c.a.b.h.g.k;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void signedOut() {
        SignInManager.state = SignInManager.SignInState.UNSIGNED;
        // The figures are picked so they show up in what is sent: score 150, 2 wins, experience
        // 600, streak 5 and 90 seconds.
        App.instance.scoresPrefs.edit().putInt("BEST_SCORE", 150).putInt("TOTAL_GAMES_WON", 2).putInt("EXPERIENCE", 600)
                .putInt("BEST_STREAK", 5).putInt("BEST_TIME_SECONDS", 90).apply();
        // The store is built after the writes, so it starts from these figures.
        new GameSettingsStore();
    }

    @After
    public void noRemoteValues() {
        b.c.c.v.q.k.remoteValues.clear();
    }

    private MainActivity gpgPage() {
        MainActivity activity = Host.launch();
        Host.frames(activity, 70);
        // The latest dialog is dismissed so that the menu taps that follow reach the board.
        ShadowDialog.getLatestDialog().dismiss();
        Host.tap(activity, activity.menuButtons[MenuButton.Action.SCORES.ordinal()]);
        Host.frames(activity, 12);
        Host.tapPanel(activity, activity.pagePanels.get(0));
        assertEquals(MainActivity.PAGE_GPG, activity.page);
        return activity;
    }

    /** Taps LOGIN and answers the sign-in request with the given result. */
    private void signIn(MainActivity activity, Intent result) {
        // The state stays WAITING until the answer arrives, and the request is started under code
        // 102.
        Host.tapPanel(activity, activity.pagePanels.get(0));
        assertEquals(SignInManager.SignInState.WAITING, SignInManager.state);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, request.requestCode);
        assertEquals(i.ACTION_SIGN_IN, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void anAccountSignsInAndSignOutEndsIt() {
        MainActivity activity = gpgPage();
        signIn(activity, new Intent().putExtra(i.EXTRA_ACCOUNT, "player-1"));

        assertEquals(SignInManager.SignInState.SIGNED, SignInManager.state);
        assertTrue(activity.signInManager.isSignedIn());
        assertTrue(App.instance.prefs.getBoolean("GPG_INTENTIONALLY_SIGNED_IN", false));
        Map<String, Long> scores = ((f) activity.signInManager.leaderboardsClient).scores;
        assertEquals(150L, (long) scores.get("leaderboard_highest_score"));
        // Experience 600 is sent as level 1.
        assertEquals(1L, (long) scores.get("leaderboard_highest_level"));
        assertEquals(2L, (long) scores.get("leaderboard_most_games_finished"));
        assertEquals(5L, (long) scores.get("leaderboard_longest_winning_streak"));
        // The best time of 90 seconds is sent as 90000 milliseconds.
        assertEquals(90000L, (long) scores.get("leaderboard_best_time"));
        assertEquals(List.of("achievement_first_step", "achievement_level_up", "achievement_winning_streak"),
                List.copyOf(((k) activity.signInManager.achievementsClient).unlocked));

        // A second tap on the same panel signs out; idling the main looper lets that finish before
        // the checks.
        Host.tapPanel(activity, activity.pagePanels.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInManager.SignInState.UNSIGNED, SignInManager.state);
        assertNull(p.b(activity).b_4);
        assertFalse(App.instance.prefs.getBoolean("GPG_INTENTIONALLY_SIGNED_IN", true));
    }

    @Test
    public void aResultWithoutAnAccountOffersARetry() {
        MainActivity activity = gpgPage();
        signIn(activity, new Intent());
        assertEquals(SignInManager.SignInState.ERROR, SignInManager.state);
        assertFalse(activity.signInManager.isSignedIn());
        // One frame refreshes the panel, which then offers a retry.
        Host.frames(activity, 1);
        assertEquals(activity.getString(R.string.bttn_gpg_retry_sign_in), ((SignInPanel) activity.pagePanels.get(0)).statusText);
    }

    @Test
    public void leaderboardsAndAchievementsNeedASignIn() {
        MainActivity activity = gpgPage();
        // Before sign-in, neither the leaderboards panel nor the achievements panel opens a dialog
        // or starts an activity.
        Host.tapPanel(activity, activity.pagePanels.get(2));
        Host.tapPanel(activity, activity.pagePanels.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof LeaderboardDialog);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        signIn(activity, new Intent().putExtra(i.EXTRA_ACCOUNT, "player-1"));
        Host.tapPanel(activity, activity.pagePanels.get(2));
        LeaderboardDialog dialog = (LeaderboardDialog) ShadowDialog.getLatestDialog();
        // The best-time row starts the board view under code 101 with that leaderboard's id.
        dialog.findViewById(R.id.best_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, board.requestCode);
        assertEquals("leaderboard_best_time", board.intent.getStringExtra(c_2.EXTRA_LEADERBOARD_ID));

        Host.tapPanel(activity, activity.pagePanels.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, achievements.requestCode);
        assertEquals(k.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());
    }

    @Test
    public void aStartSignsInSilentlyOnlyWithAStoredAccount() {
        // The stored flag alone is not enough: with no account given, the launch stays UNSIGNED.
        App.instance.prefs.edit().putBoolean("GPG_INTENTIONALLY_SIGNED_IN", true).apply();
        new GameSettingsStore();
        Host.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInManager.SignInState.UNSIGNED, SignInManager.state);

        // With an account passed to accountFromResult, the next launch signs in with no tap.
        i.accountFromResult(App.instance, new Intent().putExtra(i.EXTRA_ACCOUNT, "player-2"));
        MainActivity activity = Host.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SignInManager.SignInState.SIGNED, SignInManager.state);
        assertTrue(activity.signInManager.isSignedIn());
    }

    @Test
    public void aWinWhileSignedInSubmitsTheNewFigures() {
        MainActivity activity = gpgPage();
        signIn(activity, new Intent().putExtra(i.EXTRA_ACCOUNT, "player-1"));
        Host.tap(activity, activity.menuButtons[MenuButton.Action.SCORES.ordinal()]);
        Host.frames(activity, 12);
        Host.layOut(activity, new int[] {51}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0],
                new int[0], new int[0], new int[0], new int[0], new int[0], Host.range(0, 13), Host.range(13, 26),
                Host.range(26, 39), Host.range(39, 51));
        Host.tap(activity, activity.cards[51]);
        assertTrue(activity.gameWon);
        // The two stored wins plus this one are sent as 3.
        assertEquals(3L, (long) ((f) activity.signInManager.leaderboardsClient).scores.get("leaderboard_most_games_finished"));
    }

    @Test
    public void aRemoteVersionAboveSixShowsTheUpdateRow() throws Exception {
        // The value 7 is above 6, so the update row should appear.
        b.c.c.v.q.k.remoteValues.put("version_code_pro", "7");
        new RemoteConfigManager();
        // The test polls for the flag for at most 500 × 10 ms, 5 seconds.
        for (int wait = 0; wait < 500 && !ColorTable.updateAvailable; wait++) Thread.sleep(10);
        MainActivity activity = Host.launch();
        Host.tap(activity, activity.menuButtons[MenuButton.Action.EXIT.ordinal()]);
        Host.frames(activity, 12);
        assertEquals(5, activity.pagePanels.size());
        MenuPanel update = (MenuPanel) activity.pagePanels.get(4), howTo = (MenuPanel) activity.pagePanels.get(3);
        assertEquals(MenuPanel.ButtonKind.BUTTON_UPDATE_AVAILABLE, update.kind);
        // With the update row added, the how-to row sits one slot plus one spacing above it.
        assertEquals("how to play moves one row up", update.y - ColorTable.slotSize - ColorTable.spacing, howTo.y);
        Host.tapPanel(activity, update);
        // Tapping the update row starts an activity with a market: URI.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        b.c.c.v.q.k.remoteValues.clear();
        new RemoteConfigManager();
        // Once the value is cleared, the test waits the same 5 seconds at most for the flag to
        // drop.
        for (int wait = 0; wait < 500 && ColorTable.updateAvailable; wait++) Thread.sleep(10);
        Host.tap(activity, activity.menuButtons[MenuButton.Action.EXIT.ordinal()]);
        Host.tap(activity, activity.menuButtons[MenuButton.Action.EXIT.ordinal()]);
        assertEquals("with the default 0 there is no update row", 4, activity.pagePanels.size());
    }
}
