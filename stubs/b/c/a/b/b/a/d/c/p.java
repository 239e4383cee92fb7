package b.c.a.b.b.a.d.c;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Google sign-in's account storage (a sign-in service): holds the account the last
 * sign-in delivered, until a sign-out, for the running app.
 */
public class p {
    /**
     * Held in memory only; the real storage persists accounts.
     */
    private static p instance;
    private final Context context;

    /** The stored account, or null. */
    public GoogleSignInAccount b_4;

    private p(Context context) {
        this.context = context;
    }

    public static synchronized p b(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new p(app);
        return instance;
    }
}
