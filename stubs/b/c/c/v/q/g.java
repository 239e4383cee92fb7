package b.c.c.v.q;

import b.c.a.b.k.a;
import b.c.a.b.k.i;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

/**
 * Stand-in for a remote config fetch (a server that can't be had): stores what the stand-in
 * server holds as the fetched values.
 */
public class g implements a<f, f> {
    public final k handler;

    /** With no server to spare, every fetch is made, whatever the least interval. */
    public g(k handler, long minimumFetchIntervalSeconds) {
        this.handler = handler;
    }

    @Override
    public f a(i<f> cached) throws Exception {
        JSONObject values;
        synchronized (k.remoteValues) {
            values = new JSONObject(k.remoteValues);
        }
        f fetched = new f(values, new Date(), new JSONArray(), new JSONObject());
        handler.e.c(fetched);
        return fetched;
    }
}
