/*
 * Reads integer and color resources from the app instance and turns dp values into pixels using
 * the screen density, all through one shared instance.
 */
package com.fenlemex.mosaic.util2;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.fenlemex.mosaic.BaseApp;

/**
 *  资源工具
 */

public final class ResourceUtils {

    public static final ResourceUtils INSTANCE = new ResourceUtils();

    private ResourceUtils(){ }

    public final int getInteger(int resId){
        BaseApp app = BaseApp.Companion.getInstance();
        return app.getResources().getInteger(resId);
    }

    public final int getColor(int resId){
        BaseApp app = BaseApp.Companion.getInstance();
        return ContextCompat.getColor(app, resId);
    }

    /**
     * Treats an integer resource as a dp count (density-independent pixels), e.g. 16 at
     * density 2.0 gives 32 px.
     */
    public final int dp2px(int resId){
        BaseApp app = BaseApp.Companion.getInstance();

        Resources res = app.getResources();
        float dp = res.getInteger(resId);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
        // Rounds to the nearest pixel with halves going up: 3 dp at density 1.5 is 4.5, giving 5.
        return Math.round(px);
    }

    /**
     * Same scaling as dp2px, but the dp count is passed directly; 10 dp at density 1.5 gives 15
     * px.
     */
    public final int dp2px1(int dp){
        BaseApp app = BaseApp.Companion.getInstance();

        Resources res = app.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
        return Math.round(px);
    }
}
