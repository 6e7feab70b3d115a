/*
 * Stateless singleton for the ad views. It builds an Audience Network NativeAd from a placement
 * resource, loads and shows an AdMob banner, formats a native ad's text, and turns Audience
 * Network error codes into readable labels.
 */
package com.fenlemex.mosaic.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Native ads from Audience Network, with an AdMob banner as the fallback.
 */
public final class AdHelper {

    public static final AdHelper INSTANCE = new AdHelper();

    private AdHelper() {
    }

    /**
     * @param placementRes string resource holding the placement id
     */
    public final NativeAd initNativeAd(Context context, int placementRes) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The ad is only constructed here; loading it is left to the caller.
        return new NativeAd(context, context.getString(placementRes));
    }

    public final void showBanner(AdView adView) {
        Intrinsics.checkParameterIsNotNull(adView, "adView");
        adView.loadAd(new AdRequest.Builder().build());
        // The banner is made visible as soon as the request is sent, not when the ad has loaded.
        adView.setVisibility(View.VISIBLE);
    }

    /** The native ad's body, after its subtitle and two spaces when it has a subtitle. */
    public final String nativeBodyText(NativeAd nativeAd) {
        // Example: subtitle A and body B give A, two spaces, then B; a null subtitle gives B
        // alone.
        String subtitle = nativeAd.getAdSubtitle() == null ? "" : nativeAd.getAdSubtitle() + "  ";
        return subtitle + nativeAd.getAdBody();
    }

    public final String facebookErrorCode(int errorCode) {
        switch (errorCode) {
            case AdError.NETWORK_ERROR_CODE:
                return "Network Error";
            case AdError.NO_FILL_ERROR_CODE:
                return "No Fill";
            case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                return "Ad Load Too Frequently";
            case AdError.SERVER_ERROR_CODE:
                return "Server Error";
            case AdError.INTERNAL_ERROR_CODE:
                return "Internal Error";
            default:
                // Codes outside the listed ones keep their number, so 42 gives Unknown Error: 42.
                return "Unknown Error: " + errorCode;
        }
    }
}
