/*
 * Logs a fixed message when a remote-config fetch task fails. MainActivity attaches its single
 * stateless shared instance, and the exception's content is not logged.
 */
package com.fenlemex.mosaic.ui;

import com.fenlemex.util.Logger;
import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

final class FetchFailureListener implements OnFailureListener {
    public static final FetchFailureListener INSTANCE = new FetchFailureListener();

    FetchFailureListener() {
    }

    public final void onFailure(Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "it");
        Logger.INSTANCE.e("fetch", "fetch error");
    }
}
