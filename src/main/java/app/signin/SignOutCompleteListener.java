/*
 * Runs when a sign-out task completes and, without inspecting the task, marks the shared state
 * UNSIGNED and clears both game clients.
 */
package app.signin;

import b.c.a.b.k.d;
import b.c.a.b.k.i;

public class SignOutCompleteListener implements d<Void> {
	public final SignInManager manager;

	public SignOutCompleteListener(SignInManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(i<Void> task) {
		manager.state = SignInManager.SignInState.UNSIGNED;
		manager.achievementsClient = null;
		manager.leaderboardsClient = null;
	}
}
