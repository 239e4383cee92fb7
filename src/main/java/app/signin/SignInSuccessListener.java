/*
 * Success callback that treats the task result as an Intent and launches it from the manager's
 * activity with request code 101, the code openGameIntent also uses.
 */
package app.signin;

import android.app.Activity;
import android.content.Intent;

import b.c.a.b.k.f;

public class SignInSuccessListener implements f
{
    public final SignInManager manager;
    public SignInSuccessListener(SignInManager manager) {
        this.manager = manager;
    }

    @Override
    public void e(Object result) {
        Intent intent = (Intent) result;
        Activity activity = this.manager.activity;
        activity.startActivityForResult(intent, 101);
    }
}
