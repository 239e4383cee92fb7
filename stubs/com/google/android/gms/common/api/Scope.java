package com.google.android.gms.common.api;

/** Stand-in for a sign-in scope (a sign-in service): one permission asked of the player. */
public class Scope {
    public final String a;

    /**
     * Null or empty names pass here; Play services' Scope throws instead.
     */
    public Scope(String name) {
        this.a = name;
    }
}
