/*
 * Stand-in for the Firebase Remote Config service, which is not rebuilt: its "server" holds no
 * values unless a test's or run's own call to putServerValue puts some. fetch() takes the server's
 * values (every time: no cache is kept), activateFetched() makes them active and getLong() reads an
 * active value.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> server = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Puts a value on the stand-in's server, where the next fetch finds it. */
    public synchronized void putServerValue(String key, String value) {
        server.put(key, value);
    }

    /** Completes once the server's values are taken. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = new HashMap<>(server);
        return Tasks.forResult(null);
    }

    public synchronized boolean activateFetched() {
        // True only when the fetched values differ from the active ones; the library reports true
        // whenever a fetch not yet activated is activated.
        boolean changed = !fetched.equals(active);
        active = fetched;
        return changed;
    }

    /** The active value, 0 when absent. */
    public synchronized long getLong(String key) {
        String value = active.get(key);
        return value == null ? 0L : Long.parseLong(value.trim());
    }
}
