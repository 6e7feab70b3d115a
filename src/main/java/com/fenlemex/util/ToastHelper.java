/*
 * Singleton that shows long toasts on the running App, so callers need no Context of their own.
 */
package com.fenlemex.util;

import android.widget.Toast;

import com.fenlemex.app.App;

public final class ToastHelper {

    private ToastHelper() {

    }

    /** A long toast of a string resource, shown on the application's context. */
    public final void showLong(int resId) {
        Toast.makeText(App.Companion.getInstance(), resId, Toast.LENGTH_LONG).show();
    }

    public static final ToastHelper INSTANCE = new ToastHelper();
}
