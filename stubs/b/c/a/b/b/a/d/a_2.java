package b.c.a.b.b.a.d;

import android.app.Activity;
import android.content.Context;

import b.c.a.b.b.a.d.c.p;
import b.c.a.b.k.e0;
import b.c.a.b.k.i;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Stand-in for the Google sign-in client (a sign-in service), named as the app calls it. */
public class a_2 {
    public final Context a;
    public final Object c;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.a = activity;
        this.c = options;
    }

    /** The sign-in mode; this stand-in has the plain sign-in intent only. */
    public int f() {
        // Fixed here; the real client picks it from the device's Play services.
        return 2;
    }

    /** Signs out: the stored account is dropped. */
    public i<Void> e() {
        p storage = p.b(a);
        synchronized (storage) {
            storage.b_4 = null;
        }
        return e0.succeeded(null);
    }

    /** Signs in without asking the player: succeeds only with a stored account. */
    public i<GoogleSignInAccount> silentSignIn() {
        p storage = p.b(a);
        synchronized (storage) {
            if (storage.b_4 == null) return e0.failed(new IllegalStateException("Sign-in required"));
            return e0.succeeded(storage.b_4);
        }
    }
}
