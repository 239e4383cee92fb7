package b.c.a.b.b.a.d.c;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import b.c.a.b.k.e0;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for Google sign-in's intents (a sign-in service): the intent that asks for a sign-in,
 * and the reading of its result. A result signs in when it carries an account id in EXTRA_ACCOUNT.
 */
public class i {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public static final Logger a = new Logger();

    public static Intent a(Context context, GoogleSignInOptions options) {
        return new Intent(ACTION_SIGN_IN).putExtra("packageName", context.getPackageName());
    }

    /** The account a sign-in result delivered, which is then stored; a failed task without one. */
    public static b.c.a.b.k.i<GoogleSignInAccount> accountFromResult(Context context, Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        // Fails with IllegalStateException here; the real call fails with an ApiException.
        if (id == null) return e0.failed(new IllegalStateException("Sign-in was not completed"));
        GoogleSignInAccount account = new GoogleSignInAccount(id);
        p storage = p.b(context);
        synchronized (storage) {
            storage.b_4 = account;
        }
        return e0.succeeded(account);
    }

    public static class Logger {
        public void a(String message) {
            Log.d("GoogleSignIn", message);
        }
    }
}
