package b.c.a.b.g;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Stand-in for Play Games (a sign-in service), named as the app calls it. */
public class d {
    public static final b.c.a.b.c.l.a_2.g<b.c.a.b.g.j.k> a = new b.c.a.b.c.l.a_2.g<>();

    /** The games options: the signed-in account and the client's flags. */
    public static class a_2 {
        public final GoogleSignInAccount j;
        public final int e;

        public a_2(GoogleSignInAccount account, int flags) {
            this.j = account;
            this.e = flags;
        }

        public static class a_3 {
            public GoogleSignInAccount j;
            public int e;

            public a_3(Object unused, Object unusedToo) {
            }

            public a_2 a() {
                return new a_2(j, e);
            }
        }
    }
}
