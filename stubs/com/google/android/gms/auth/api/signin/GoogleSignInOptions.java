/*
 * Keeps sign-in options as fields copied from the constructor, turning the extensions map into a
 * list of its values; the version argument is not stored.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import b.c.a.b.b.a.d.c.a_2;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Google sign-in options (a sign-in service), named as the app calls it. */
public class GoogleSignInOptions {
    /** The email, games and games-lite scopes. */
    public static final Scope m = new Scope("email");
    public static final Scope n = new Scope("https://www.googleapis.com/auth/games");
    public static final Scope o_2 = new Scope("https://www.googleapis.com/auth/games_lite");

    /** The default options for signing in to games. */
    public static final GoogleSignInOptions q = new GoogleSignInOptions(3, new ArrayList<>(Collections.singletonList(o_2)),
            null, false, false, false, null, null, new HashMap<Integer, a_2>(), null);

    public final ArrayList<Scope> c;
    public final Account d;
    public final boolean e, f_2, g;
    public final String h, i;
    public final ArrayList<a_2> j;
    public final String k;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, a_2> extensions, String logSessionId) {
        this.c = scopes;
        this.d = account;
        this.e = idTokenRequested;
        this.f_2 = serverAuthCodeRequested;
        this.g = forceCodeForRefreshToken;
        this.h = serverClientId;
        this.i = hostedDomain;
        this.j = new ArrayList<>(extensions.values());
        this.k = logSessionId;
    }

    /** The extensions by their type. */
    public static Map<Integer, a_2> s0(List<a_2> extensions) {
        Map<Integer, a_2> byType = new HashMap<>();
        for (a_2 extension : extensions) byType.put(extension.a, extension);
        return byType;
    }
}
