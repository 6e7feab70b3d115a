/*
 * Application subclass that, on creation, publishes itself in a static field and caches whether
 * the installed package is flagged debuggable. The nested companion exposes both, and Logger reads
 * the debug flag through it on every call. Until onCreate runs, getInstance throws and isDebug
 * returns false.
 */
package com.fenlemex.app;

import android.content.pm.ApplicationInfo;
import android.support.multidex.MultiDexApplication;

import kotlin.jvm.internal.Intrinsics;

public class App extends MultiDexApplication {

    private static boolean debug;

    public static App instance;

    public static final AppCompanion Companion = new AppCompanion();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        debug = isDebuggable();
    }

    private boolean isDebuggable() {
        // FLAG_DEBUGGABLE comes from the manifest's debuggable attribute, so a release build reads
        // 0 here and debug stays false.
        return (getApplicationInfo() != null) && ( (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 );
    }

    public static final class AppCompanion {
        private AppCompanion() {

        }

        public final App getInstance() {
            App app = instance;
            if (app == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
            }

            return app;
        }

        public final void setInstance(App app) {
            Intrinsics.checkParameterIsNotNull(app, "<set-?>");
            instance = app;
        }

        public final boolean isDebug() {
            return debug;
        }

        public final void setDebug(boolean debug) {
            App.debug = debug;
        }
    }
}
