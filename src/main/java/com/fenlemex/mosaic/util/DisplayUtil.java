/*
 * Converts between dp and pixels and reads display density and metrics for a given Context or
 * Activity. It is a stateless singleton reached through INSTANCE, and the private constructor
 * keeps that the only instance. Each method checks its argument with Intrinsics first and throws
 * if it is null. Results are cast to int, which truncates instead of rounding.
 */
package com.fenlemex.mosaic.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayUtil {
    public static final DisplayUtil INSTANCE = new DisplayUtil();

    private DisplayUtil() {
    }

    // Applies the dp unit to the value, giving pixels.
    public final int dpToPixel(Context context, float dpValue) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources r = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(r, "context.resources");
        // The cast truncates toward zero: 10dp at density 1.5 gives 15.0, so 15, while 0.5dp at
        // density 1.5 gives 0.75, so 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
    }

    // Divides the value by the display density, giving dp.
    public final int pixelToDp(Context context, float pixelValue) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources r = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(r, "context.resources");
        // Truncates as well: 25px at density 2.0 gives 12, not 12.5.
        return (int) (pixelValue / r.getDisplayMetrics().density);
    }

    public final int getDensity(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        Intrinsics.checkExpressionValueIsNotNull(windowManager, "activity.windowManager");
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Fills a fresh object from the default display, then truncates the density, so 1.5 yields
        // 1 and 2.75 yields 2.
        return (int) dm.density;
    }

    /**
     * Returns the resources' own DisplayMetrics object, whereas getDensity fills a new one from
     * the default display.
     */
    public final DisplayMetrics getDisplayMetrics(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Resources resource = activity.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resource, "activity.resources");
        DisplayMetrics metrics = resource.getDisplayMetrics();
        Intrinsics.checkExpressionValueIsNotNull(metrics, "activity.resources.displayMetrics");
        return metrics;
    }
}
