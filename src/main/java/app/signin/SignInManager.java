/*
 * Holds the app's Google sign-in session and the achievements and leaderboards clients built from
 * it. The constructor derives sign-in options from the library defaults and creates signInClient.
 * toggleSignIn either starts a sign-out, whose listener resets the state, or launches the sign-in
 * intent with request code 102. When an account arrives, onSignedIn marks the shared state SIGNED,
 * creates both clients and pushes the stored stats through them. The static state field is shared
 * by every instance and written by the listener classes. The score and achievement methods do
 * nothing until onSignedIn has run, because they return while a client is null.
 */
package app.signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.cards.sprite.GameSettingsStore;
import app.game.progress.PlayerLevel;

import b.c.a.b.b.a.d.c.p;
import b.c.a.b.b.a.d.h;
import b.c.a.b.c.n.o;
import b.c.a.b.g.j.k;
import b.c.a.b.h.g.f;
import b.c.a.b.h.g.g;
import b.c.a.b.k.e0;
import b.c.a.b.k.i;

import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.MainActivity;
import com.lantafen.freecell.solitaire.pro.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executor;

// referenced by other classes
public class SignInManager {
	/**
	 * Set by onSignedIn and set back to null by the completion listeners; while null,
	 * unlockAchievements does nothing.
	 */
	public b.c.a.b.g.a_2 achievementsClient;
    /**
     * Built once in the constructor; toggleSignIn skips both the sign-in and the sign-out call
     * when it is null.
     */
    public b.c.a.b.b.a.d.a_2 signInClient;
    /**
     * Same lifecycle as achievementsClient; while null, submitScores and openGameIntent return
     * early.
     */
    public b.c.a.b.g.e leaderboardsClient;

	/**
	 * Serves as the Context for clients and string lookups, as the key passed to p.b in
	 * isSignedIn, and as the launcher for result intents; it is public so the listeners can reach
	 * it.
	 */
	public Activity activity;

    public SignInManager(Activity activity) {
        this.activity = activity;
		GoogleSignInOptions opts = GoogleSignInOptions.q;
		new HashSet<>();
		new HashMap<>();
		if (opts == null)
			throw new NullPointerException("null reference");

		// copy the default options and rebuild them with an adjusted scope set
		HashSet scopes = new HashSet<>(opts.c);
		boolean serverAuthCodeRequested = opts.f_2;
		boolean forceCodeForRefreshToken = opts.g;
		boolean idTokenRequested = opts.e;
		String serverClientId = opts.h;
		Account account = opts.d;
		String hostedDomain = opts.i;
		Map<Integer, b.c.a.b.b.a.d.c.a_2> extensions = GoogleSignInOptions.s0(opts.j);
		String logSessionId = opts.k;
		// Scope n is removed only when the set also holds scope o_2; otherwise the copied scopes
		// stay as they were.
		if (scopes.contains(GoogleSignInOptions.o_2)) {
			Scope scope = GoogleSignInOptions.n;
			if (scopes.contains(scope))
				scopes.remove(scope);
		}
		// When an ID token is wanted, scope m is added unless an account is set and the scope set
		// is empty.
		if (idTokenRequested && (account == null || !scopes.isEmpty()))
			scopes.add(GoogleSignInOptions.m);
		// Every other setting is carried over unchanged from the defaults; only the scope
		// collection differs, rebuilt as a list from the set.
		GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested,
				serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
		signInClient = new b.c.a.b.b.a.d.a_2(activity, options);
    }

    /**
     * True only when the shared state is SIGNED and the holder returned by p.b for this activity
     * currently stores an account, so a state left at SIGNED with no stored account still reads as
     * signed out.
     */
    public final boolean isSignedIn() {
    	if (state != SignInState.SIGNED)
    		return false;

		p lock;
		GoogleSignInAccount account;
        // Reading under the holder's monitor orders this read with any writer that synchronizes on
        // the same object.
        synchronized (lock = p.b(this.activity)) {
            account = lock.b_4;
        }

		if (account != null)
			return true;

		return false;
    }

    public final void onSignedIn(GoogleSignInAccount account) {
    	// State is set before the clients are built so the isSignedIn checks inside submitScores
    	// and unlockAchievements can pass.
    	state = SignInState.SIGNED;
    	// Only a MainActivity has the sounds object to notify; any other activity skips this step.
    	if (activity != null && activity instanceof MainActivity)
    		((MainActivity) activity).sounds.onSignedIn();

		b.c.a.b.c.l.a_2.g<k> api = b.c.a.b.g.d.a;
		o.i(account, "GoogleSignInAccount must not be null");
		// The achievements and leaderboards clients are built from two separate but identically
		// filled option objects, each carrying the account in j and 1052947 in e.
		b.c.a.b.g.d.a_2.a_3 builder = new b.c.a.b.g.d.a_2.a_3(null, null);
		builder.j = account;
		builder.e = 1052947;
		b.c.a.b.g.d.a_2 gamesOptions = builder.a();
		b.c.a.b.h.g.k client = new b.c.a.b.h.g.k(activity, gamesOptions);
        achievementsClient = client;
		o.i(account, "GoogleSignInAccount must not be null");
		b.c.a.b.g.d.a_2.a_3 builder1 = new b.c.a.b.g.d.a_2.a_3(null, null);
		builder1.j = account;
		builder1.e = 1052947;
		b.c.a.b.g.d.a_2 gamesOptions1 = builder1.a();
        b.c.a.b.h.g.f client1 = new b.c.a.b.h.g.f(activity, gamesOptions1);
        leaderboardsClient = client1;

		// Runs after every sign-in, so values recorded before it reach the services as soon as it
		// completes.
		submitScores();
        unlockAchievements();
    }
    /**
     * WAITING is set while the sign-in intent is out, SIGNED by onSignedIn, and UNSIGNED after a
     * sign-out or when a sign-in task does not satisfy task.n().
     */
    public enum SignInState {
        SIGNED,
        WAITING,
        UNSIGNED,
        ERROR,
    }

    /**
     * Static, so it is shared by every SignInManager and is not reset when a new manager is
     * created; the listeners write it through an instance reference.
     */
    public static SignInManager.SignInState state = SignInState.UNSIGNED;

	/**
	 * Stores the user's choice in GameSettingsStore and under GPG_INTENTIONALLY_SIGNED_IN in
	 * preferences before acting, even when signInClient is null and nothing else happens.
	 */
	public void toggleSignIn() {
        if (isSignedIn()) {
            GameSettingsStore.gpgSignedIn = false;
            App.instance.prefs.edit().putBoolean("GPG_INTENTIONALLY_SIGNED_IN", false).apply();

			// If the account is already gone, only the state is reset; otherwise a sign-out runs,
			// and SignOutCompleteListener clears the state and both clients when it completes.
			if (!isSignedIn()) {
				state = SignInState.UNSIGNED;
			} else if (signInClient != null) {
				signInClient.e()
						.b(activity, new SignOutCompleteListener(this));
			}
		} else {
            GameSettingsStore.gpgSignedIn = true;
            App.instance.prefs.edit().putBoolean("GPG_INTENTIONALLY_SIGNED_IN", true).apply();
            if (signInClient != null) {
                // isSignedIn stays false during WAITING until onSignedIn sets SIGNED.
                state = SignInState.WAITING;
                b.c.a.b.b.a.d.a_2 client = this.signInClient;

				Activity activity = this.activity;
                Context context = client.a;
                Intent intent;
                // client.f() is used as a 1-based index into h.a, so f() returning 1 reads h.a[0];
                // the value found there picks one of three ways to build the intent.
                switch (h.a[client.f() - 1]) {
                    // Case 1 and the default build the same intent as case 2 but then overwrite
                    // its action; case 2 keeps the action the intent was built with.
                    case 1: {
                        GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                        b.c.a.b.b.a.d.c.i.a.a("getFallbackSignInIntent()");
                        intent = b.c.a.b.b.a.d.c.i.a(context, options);
                        intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
						intent = b.c.a.b.b.a.d.c.i.a(context, (GoogleSignInOptions) client.c);
                        break;
                    default: {
                    	GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                    	b.c.a.b.b.a.d.c.i.a.a("getNoImplementationSignInIntent()");
						intent = b.c.a.b.b.a.d.c.i.a(context, options);
						intent.setAction("com.google.android.gms.auth.NO_IMPL");
						break;
                    }
                }

				// The outcome comes back through the activity's result handling under request code
				// 102, distinct from the 101 used by the success listeners.
				activity.startActivityForResult(intent, 102);
            }
        }
    }

    /**
     * gameId is a string resource ID; its text is wrapped in g with two -1 values and handed to
     * the leaderboards client to obtain an intent task.
     */
    public void openGameIntent(int gameId) {
        if (leaderboardsClient == null)
            return;

		b.c.a.b.c.l.c_2 client = (f) this.leaderboardsClient;
		String string = this.activity.getString(gameId);
        g message = new g(string, -1, -1);

		b.c.a.b.c.l.n.o.a_2 callback = new b.c.a.b.c.l.n.o.a_2<>(null);
        callback.a = new b.c.a.b.h.g.c_2(message);
		i task = client.c(0, callback.a());
		// On success the task result is cast to an Intent and launched with request code 101; the
		// failure listener ignores the exception, so on failure nothing is shown and no state
		// changes.
		b.c.a.b.k.f successListener = new b.c.a.b.k.f() {
			@Override
			public void e(Object result) {
				Intent intent = (Intent) result;
				SignInManager.this.activity.startActivityForResult(intent, 101);
			}
		};
		e0 pendingTask = (e0) task;
		Executor executor = b.c.a.b.k.k.a;
		pendingTask.e(executor, successListener);
		pendingTask.d(executor, new b.c.a.b.k.e() {
			@Override
			public void d(Exception exception) {}
		});
	}

	/**
	 * Each stored value is sent only when it meets its own minimum; for example, a best score of
	 * 80 is skipped while 150 is sent.
	 */
	public void submitScores() {
        if (!isSignedIn())
            return;

		long l1;
        if (this.leaderboardsClient == null)
            return;

		if (GameSettingsStore.bestScore >= 100L) {
            l1 = GameSettingsStore.bestScore;
			b.c.a.b.g.e leaderboards = this.leaderboardsClient;
			String string = this.activity.getString(R.string.leaderboard_highest_score);
			f client = (f) leaderboards;
			client.e(string, l1);
		}

		if (PlayerLevel.getLevel() >= 1L) {
            l1 = (long) PlayerLevel.getLevel();
            b.c.a.b.g.e leaderboards = this.leaderboardsClient;
            String string = this.activity.getString(R.string.leaderboard_highest_level);
            f client = (f) leaderboards;
            client.e(string, l1);
        }

		if (PlayerLevel.getLevel() >= 1L) {
            // The games-won count is sent whenever the player level is at least 1.
            l1 = (long) GameSettingsStore.totalGamesWon;
            b.c.a.b.g.e leaderboards = this.leaderboardsClient;
            String string = this.activity.getString(R.string.leaderboard_most_games_finished);
            f client = (f) leaderboards;
            client.e(string, l1);
        }

		if (GameSettingsStore.bestStreak >= 1L) {
            l1 = (long) GameSettingsStore.bestStreak;
            b.c.a.b.g.e leaderboards = this.leaderboardsClient;
            String string = this.activity.getString(R.string.leaderboard_longest_winning_streak);
            f client = (f) leaderboards;
            client.e(string, l1);
        }

		// best time is submitted in milliseconds
		if (GameSettingsStore.bestTimeSeconds >= 20L) {
            // Example: a best time of 95 seconds is sent as 95000; times under 20 seconds are not
            // sent.
            l1 = (long) GameSettingsStore.bestTimeSeconds * 1000L;
            b.c.a.b.g.e leaderboards = this.leaderboardsClient;
            String string = this.activity.getString(R.string.leaderboard_best_time);
            f client = (f) leaderboards;
            client.e(string, l1);
        }
    }

    /**
     * Unlocks every achievement whose condition the stored stats meet, on each call, behind the
     * same guards as submitScores. Example: 120 wins, level 3 and a best streak of 2 unlock very
     * important person, first step and level up, but not winning streak (which needs 5) or top
     * level (which needs level 25).
     */
    public void unlockAchievements() {
        if (!isSignedIn()) {
            return;
        }

		if (achievementsClient == null)
            return;

		if (GameSettingsStore.totalGamesWon >= 100) {
			b.c.a.b.g.a_2 achClient = this.achievementsClient;
			String string = this.activity.getString(R.string.achievement_very_important_person);
			b.c.a.b.h.g.k client = (b.c.a.b.h.g.k) achClient;
			client.e(string);
		}

		if (GameSettingsStore.totalGamesWon >= 1) {
			b.c.a.b.g.a_2 achClient = this.achievementsClient;
			String string = this.activity.getString(R.string.achievement_first_step);
			b.c.a.b.h.g.k client = (b.c.a.b.h.g.k) achClient;
			client.e(string);
		}

		if (PlayerLevel.getLevel() >= 1) {
			b.c.a.b.g.a_2 achClient = this.achievementsClient;
			String string = this.activity.getString(R.string.achievement_level_up);
			b.c.a.b.h.g.k client = (b.c.a.b.h.g.k) achClient;
			client.e(string);
		}

		if (GameSettingsStore.bestStreak >= 5) {
			b.c.a.b.g.a_2 achClient = this.achievementsClient;
			String string = this.activity.getString(R.string.achievement_winning_streak);
			b.c.a.b.h.g.k client = (b.c.a.b.h.g.k) achClient;
			client.e(string);
		}

		if (PlayerLevel.getLevel() >= 25) {
			b.c.a.b.g.a_2 achClient = this.achievementsClient;
			String string = this.activity.getString(R.string.achievement_top_level);
			b.c.a.b.h.g.k client = (b.c.a.b.h.g.k) achClient;
			client.e(string);
		}
    }
}
