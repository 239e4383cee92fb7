/*
 * Sets up remote configuration in the constructor: it applies a one-hour minimum fetch interval,
 * registers version_code_pro with a default of 0, then starts a fetch through the config's fetch
 * handler. When that chain completes, a single-thread executor runs a callback that compares
 * version_code_pro with 6 and sets ColorTable.updateAvailable. Each step reaches the config
 * through the remoteConfig field obtained first.
 */
package app.signin.remote;

import android.util.Log;

import app.cards.sprite.ColorTable;

import b.c.a.b.c.q.f;
import b.c.a.b.k.d;
import b.c.a.b.k.i;
import b.c.c.c_2;
import b.c.c.v.b_2;
import b.c.c.v.e;
import b.c.c.v.g;
import b.c.c.v.l;
import b.c.c.v.o;
import b.c.c.v.q.k;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    public final g remoteConfig;

    public RemoteConfigManager() {
        c_2 app = c_2.b();
        app.a();
        remoteConfig = app.d_4.a(o.class).c();

        // fetch at most once an hour
        l.b_2 settingsBuilder = new l.b_2();
        // One hour is 3600 seconds, and that value becomes the settings' minimum fetch interval.
        long toSeconds = TimeUnit.HOURS.toSeconds(1L);
        if (toSeconds < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                    + toSeconds + " is an invalid argument");
        }
        settingsBuilder.a = toSeconds;
        l settings = new l(settingsBuilder, null);
        f.c(remoteConfig.b_4, new e(remoteConfig, settings));

        HashMap<String, Object> defaultsMap = new HashMap<>();
        // Default of 0 keeps updateAvailable false until a fetched value above 6 arrives.
        defaultsMap.put("version_code_pro", 0);

        HashMap<String, String> defaultsStrings = new HashMap<>();
        // Defaults are stored as strings: 0 becomes "0", and a byte[] value would be decoded with
        // the platform default charset.
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            Object value = entry.getValue();
            defaultsStrings.put(
                    entry.getKey(),
                    value instanceof byte[] ? new String((byte[]) value) : value.toString()
            );
        }

		b.c.c.v.q.f defaultsContainer = null;
		try {
			Date date = b.c.c.v.q.f.f;
			new JSONObject();
			Date fetchTime = b.c.c.v.q.f.f;
			JSONArray emptyArray = new JSONArray();
			JSONObject emptyObject = new JSONObject();
			// Built from the string map, so every default becomes a JSON string value; fetchTime
			// and the empty array and object fill the container's other arguments.
			JSONObject defaultsJson = new JSONObject(defaultsStrings);
			defaultsContainer = new b.c.c.v.q.f(defaultsJson, fetchTime, emptyArray, emptyObject);
		} catch (JSONException e) {
			Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
			f.j(null);
		}

		if (defaultsContainer != null) {
			remoteConfig.e.c(defaultsContainer).o(b.c.c.v.f.a);
		}

		k fetchHandler = remoteConfig.f;
		// Reads the stored minimum fetch interval, falling back to k.i when the key is absent.
		long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", k.i);
		// The callback's own thread ends once the callback has run.
		final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
		fetchHandler.e.b().h(fetchHandler.c, new b.c.c.v.q.g(fetchHandler, minimumFetchInterval))
				.o(b.c.c.v.d.a).p(remoteConfig.b_4, new b_2(remoteConfig))
				.c(callbackExecutor, new d<Boolean>() {
					@Override
					public void a(i<Boolean> task) {
						// Example: a value of "7" sets updateAvailable to true, and "6" sets it to
						// false.
						try {
							// Only a value strictly greater than 6 turns updateAvailable on; a
							// non-numeric value leaves it unchanged.
							ColorTable.updateAvailable = 6 < Integer.parseInt(remoteConfig.a("version_code_pro"));
						} catch (NumberFormatException unused) {}
						callbackExecutor.shutdown();
					}
				});
    }
}
