/*
 * Singleton that looks up the running App's default SharedPreferences on every call, then writes
 * booleans with apply or reads them with a default.
 */
package com.fenlemex.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenlemex.app.App;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes the application's default preferences.
 */
public final class PrefsHelper {

    private PrefsHelper() {

    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.Companion.getInstance());
    }

    public final void put(String key, boolean value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public final boolean getBoolean(String key, boolean defValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return prefs().getBoolean(key, defValue);
    }

    public static final PrefsHelper INSTANCE = new PrefsHelper();
}
