/*
 * Exit prompt shown in a window with no title bar and the full-screen flag, 0.9 of the screen
 * wide, with no transition animation on entry or exit. onCreate asks AdHelper for a native ad and
 * starts loading it. NativeAdListener fills the ad views once the ad loads, or shows a banner in
 * native_adview on error. One button closes this screen together with the activities below it in
 * its affinity; the other closes it and calls AppActions.goMarket. onDestroy releases both the
 * native ad and the banner.
 */
package com.fenlemex.mosaic.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlemex.util.AppActions;
import com.fenlemex.util.Logger;
import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.ads.AdHelper;
import com.fenlemex.mosaic.util.DisplayUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 離開提示介面
 */
public final class FinishActivity extends AppCompatActivity {

    /**
     * Log tag for the Logger calls in the ad listener.
     */
    private static final String TAG = "FinishActivity";

    /**
     * Null when AdHelper returns no ad; every use below checks for that case first.
     */
    private NativeAd nativeAd;
    /**
     * A single listener instance. Because it is an inner class, its callbacks reach this
     * activity's views and nativeAd.
     */
    private final NativeAdListener adListener = new NativeAdListener();
    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(v, "v");
            switch(v.getId()) {
                case R.id.app_finish:
                    // finish() runs first, then finishAffinity also closes the activities below
                    // this one in the task that share its affinity.
                    finish();
                    ActivityCompat.finishAffinity(FinishActivity.this);
                    break;
                case R.id.app_review:
                    finish();
                    // finish() has already been called, so this screen is closing when the market
                    // call runs.
                    AppActions.INSTANCE.goMarket(getApplicationContext());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 設定畫面進入/離開 無動畫
        overridePendingTransition(0, 0);
        // 設定這個Activity 看似對話框
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the no-title request above, these flags come before setContentView,
        // because Android throws if a window feature is requested after content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);

        // 設定寬度為螢幕寬度的 0.9 倍
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Resources resources = getResources();
        // Example: a display 1080 px wide gives (int) (1080 * 0.9) = 972 px. The cast drops the
        // fraction, so 1079 px gives 971.
        params.width = (int) (resources.getDisplayMetrics().widthPixels * 0.9);
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);

        // 顯示離開廣告
        AdHelper adHelper = AdHelper.INSTANCE;
        Context applicationContext = getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
        nativeAd = adHelper.initNativeAd(applicationContext, R.string.facebook_finish_id);
        // With no ad, no listener is set and nothing loads, so neither the native views nor the
        // fallback banner are filled.
        if (nativeAd != null) {
            nativeAd.setAdListener(adListener);
            nativeAd.loadAd();
        }

        // 設定按鈕監聽事件
        Button button = (Button) _$_findCachedViewById(R.id.app_review);
        button.setOnClickListener(clickListener);
        button = (Button) _$_findCachedViewById(R.id.app_finish);
        button.setOnClickListener(clickListener);
    }

    /**
     * Handles the ad callbacks: a load fills the native views, an error swaps in the banner, an
     * impression is logged and a click is ignored.
     */
    private final class NativeAdListener implements AdListener {

        @Override
        public void onLoggingImpression(Ad ad) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ad, "ad");
            Logger.INSTANCE.d(TAG, "facebook native ad was impression");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ad, "ad");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(adError, "adError");
            // The error code is logged using AdHelper's text for it, then a banner is shown in
            // native_adview instead of the native ad.
            Logger.INSTANCE.e(TAG, AdHelper.INSTANCE.facebookErrorCode(adError.getErrorCode()));
            AdHelper adHelper = AdHelper.INSTANCE;
            AdView adView = (AdView) _$_findCachedViewById(R.id.native_adview);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(adView, "native_adview");
            adHelper.showBanner(adView);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ad, "ad");
            // Callbacks for any other Ad object are ignored, so only the instance held in nativeAd
            // fills the views.
            if (ad != nativeAd) {
                return;
            }
            if (nativeAd != null) {
                if (nativeAd.getAdCoverImage() != null) {
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById(R.id.native_media), "native_media");
                    ViewGroup.LayoutParams pms = _$_findCachedViewById(R.id.native_media).getLayoutParams();
                    DisplayUtil displayUtil = DisplayUtil.INSTANCE;
                    Context applicationContext = getApplicationContext();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                    NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(adCoverImage, "adCoverImage");
                    // The media height becomes half of pixelToDp of the cover height, using
                    // integer division. If pixelToDp returned 401, the height would be 200. With
                    // no cover image, the height is left as it is.
                    pms.height = displayUtil.pixelToDp(applicationContext, adCoverImage.getHeight()) / 2;
                }
                MediaView mediaView = (MediaView) _$_findCachedViewById(R.id.native_media);
                mediaView.setNativeAd(nativeAd);
                ImageView imageView = (ImageView) _$_findCachedViewById(R.id.native_icon);
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), imageView);
                Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById(R.id.native_action), "native_action");
                ((TextView)_$_findCachedViewById(R.id.native_action)).setText(nativeAd.getAdCallToAction());
                Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById(R.id.native_title), "native_title");
                ((TextView)_$_findCachedViewById(R.id.native_title)).setText(nativeAd.getAdTitle());
                Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById(R.id.native_body), "native_body");
                ((TextView)_$_findCachedViewById(R.id.native_body)).setText(AdHelper.INSTANCE.nativeBodyText(nativeAd));
                Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById(R.id.native_context), "native_context");
                ((TextView)_$_findCachedViewById(R.id.native_context)).setText(nativeAd.getAdSocialContext());

                // The AdChoices view is inserted at index 0 of native_choice, ahead of any
                // children already there.
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                ((RelativeLayout)_$_findCachedViewById(R.id.native_choice)).addView(adChoicesView, 0);

                // Only the title, action, body, social context and media respond to taps; the icon
                // is shown but is not in this list.
                ArrayList<View> clickableViews = new ArrayList<>();
                // 註冊到廣告
                clickableViews.add(_$_findCachedViewById(R.id.native_title));
                clickableViews.add( _$_findCachedViewById(R.id.native_action));
                clickableViews.add( _$_findCachedViewById(R.id.native_body));
                clickableViews.add( _$_findCachedViewById(R.id.native_context));
                clickableViews.add(_$_findCachedViewById(R.id.native_media));

                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) _$_findCachedViewById(R.id.widget_progress);

                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "widget_progress");
                // The progress bar is removed from the layout once the ad is ready.
                progressBar.setVisibility(View.GONE);

                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById(R.id.native_facebook_layout), "native_facebook_layout");
                LinearLayout nativeFacebookLayout = (LinearLayout) _$_findCachedViewById(R.id.native_facebook_layout);
                // The ad layout is shown before it is registered for interaction.
                nativeFacebookLayout.setVisibility(View.VISIBLE);
                // The whole native_facebook_layout is registered, but taps count only on the views
                // in clickableViews.
                nativeAd.registerViewForInteraction(_$_findCachedViewById(R.id.native_facebook_layout), clickableViews);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(ad, "ad");
        }
    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            // unregisterView detaches the layout registered in onAdLoaded before the ad is
            // destroyed.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        // native_adview is destroyed whenever it is found, whether or not onError loaded a banner
        // into it.
        AdView adView = (AdView) _$_findCachedViewById(R.id.native_adview);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing, like opening in onCreate, plays no transition
        // animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Same lazy id-to-View cache as in EditActivity: null results are stored but looked up again
     * on the next call.
     */
    private HashMap viewCache;

    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v = (View) this.viewCache.get(viewId);
        if ( v == null) {
            v = this.findViewById(viewId);
            this.viewCache.put(viewId, v);
        }

        return v;
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * The one Companion instance, created through the marker constructor with null.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Companion has no fields or methods; its public constructor only forwards to the private one
     * and ignores the marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
