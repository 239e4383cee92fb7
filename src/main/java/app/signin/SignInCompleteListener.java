/*
 * Handles a finished sign-in task: when task.n() holds, task.j() goes to the manager's onSignedIn;
 * otherwise the manager is reset to signed out.
 */
package app.signin;

import b.c.a.b.k.d;
import b.c.a.b.k.i;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInCompleteListener implements d<GoogleSignInAccount> {
	public final SignInManager manager;

	public SignInCompleteListener(SignInManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(i<GoogleSignInAccount> task) {
		if (task.n())
			manager.onSignedIn(task.j());
		else {
			manager.state = SignInManager.SignInState.UNSIGNED;
			// Clearing both clients makes submitScores and unlockAchievements return early.
			manager.achievementsClient = null;
			manager.leaderboardsClient = null;
		}
	}
}
