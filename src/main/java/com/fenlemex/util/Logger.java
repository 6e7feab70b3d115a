/*
 * Singleton that forwards tagged messages to android.util.Log at the verbose, debug, info, warn
 * and error levels, but only while App's debug flag is true. Otherwise each call checks its
 * arguments and returns without logging. The flag is read on every call, so App.Companion.setDebug
 * takes effect at once, and messages sent before App.onCreate are dropped.
 */
package com.fenlemex.util;

import android.util.Log;

import com.fenlemex.app.App;

import kotlin.jvm.internal.Intrinsics;

public final class Logger {

    private Logger() {

    }

    public final void v(String tag, String msg) {
        // A null tag or msg throws here, even when logging is off.
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (App.Companion.isDebug()) {
            Log.v(tag, msg);
        }
    }

    public final void d(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (App.Companion.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public final void i(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (App.Companion.isDebug()) {
            Log.i(tag, msg);
        }
    }

    public final void w(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (App.Companion.isDebug()) {
            Log.w(tag, msg);
        }
    }

    public final void e(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (App.Companion.isDebug()) {
            Log.e(tag, msg);
        }
    }

    public static final Logger INSTANCE = new Logger();
}
