/*
 * Stand-in for the Audience Network ad service, which is not rebuilt (see NativeAd): an empty view.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, where the library's view shows the ad's media.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
