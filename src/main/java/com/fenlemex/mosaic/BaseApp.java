/*
 * Application subclass: after App's own onCreate, it puts the FirebaseRemoteConfig instance into a
 * static field. The Companion object exposes that field together with the running application and
 * the cache expiry.
 */
package com.fenlemex.mosaic;

import com.fenlemex.app.App;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The manifest's application: sets up the remote config that the main screen's update check fetches.
 */
public class BaseApp extends App {

    /**
     * Static, so the Companion can read it without an instance.
     */
    private static FirebaseRemoteConfig remoteConfig;

    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public final BaseApp getInstance() {
            // The cast holds only when the running application is this class.
            return (BaseApp) App.Companion.getInstance();
        }

        /** Null until onCreate has run. */
        public final FirebaseRemoteConfig getRemoteConfig() {
            return remoteConfig;
        }

        /** Seconds a fetched config stays fresh: none while debugging, an hour otherwise. */
        public final long getCacheExpiration() {
            return App.Companion.isDebug() ? 0L : 3600L;
        }
    }
}
