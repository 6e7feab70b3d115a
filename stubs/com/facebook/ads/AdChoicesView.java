/*
 * Stand-in for the Audience Network ad service, which is not rebuilt (see NativeAd): an empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    /**
     * Both arguments are ignored, where the library's view shows the ad's choices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
