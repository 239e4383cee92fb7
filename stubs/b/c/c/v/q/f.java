package b.c.c.v.q;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/** Stand-in for a remote config container (a server that can't be had): one set of values. */
public class f {
    /** The fetch time of values that were never fetched. */
    public static final Date f = new Date(0L);

    public final JSONObject configs;

    public f(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization) throws JSONException {
        // Only the values are kept; Remote Config's container also keeps the fetch time.
        this.configs = new JSONObject(configs.toString());
    }
}
