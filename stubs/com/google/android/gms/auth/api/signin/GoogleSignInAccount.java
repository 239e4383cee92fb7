package com.google.android.gms.auth.api.signin;

/** Stand-in for a Google sign-in account (a sign-in service): the player a sign-in delivered. */
public class GoogleSignInAccount {
    /** The player's id. */
    public final String a;

    public GoogleSignInAccount(String id) {
        this.a = id;
    }
}
