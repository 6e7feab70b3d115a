/*
 * Runs the home screen, which starts ads, a remote-config version check and an image picker, and
 * makes sure storage and camera permissions are asked for. A picked image that exists and is not
 * empty is sent to EditActivity. A native ad fills its layout when it loads; if it fails, a banner
 * takes its slot, and both paths hide the progress widget. Every view lookup goes through a
 * per-activity id cache shared by onCreate, the ad callbacks and onDestroy.
 */
package com.fenlemex.mosaic.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlemex.util.Logger;
import com.fenlemex.util.PrefsHelper;
import com.fenlemex.util.ToastHelper;
import com.fenlemex.mosaic.BaseApp;
import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.ads.AdHelper;
import com.fenlemex.mosaic.util.DisplayUtil;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends BaseCachedActivity {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "MainActivity";
    /**
     * Request code for PermissionNoticeActivity. onActivityResult matches on it to request
     * permissions once the notice closes, whatever result it returns.
     */
    private static final int PERMISSION_NOTICE_REQUEST = 1;
    /**
     * Set in onCreate from AdHelper and may be null, in which case no ad loads and the ad listener
     * is never attached.
     */
    private NativeAd nativeAd;
    /**
     * Opens the picker for one image, with folder browsing and the camera allowed; the chosen
     * image comes back through onActivityResult.
     */
    private final View.OnClickListener imagePickerClickListener = new View.OnClickListener() {
        public final void onClick(View v) {
            Intrinsics.checkExpressionValueIsNotNull(v, "v");
            // Only clicks whose view id is the image button open the picker.
            if (v.getId() == R.id.image_button) {
                ImagePicker.create(MainActivity.this).returnMode(ReturnMode.ALL).folderMode(true).toolbarFolderTitle(MainActivity.this.getString(R.string.photo_album)).toolbarImageTitle(MainActivity.this.getString(R.string.photo_select)).toolbarArrowColor(Color.WHITE).theme(R.style.ImagePickerTheme).single().showCamera(true).enableLog(false).start();
            }
        }
    };
    private final AdListener nativeAdListener = new AdListener() {
        // On a native ad error, logs the error code as mapped by AdHelper and shows a banner in
        // the native_adview slot as a fallback.
        public void onError(Ad ad, AdError adError) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            Intrinsics.checkParameterIsNotNull(adError, "adError");
            Logger.INSTANCE.e(TAG, AdHelper.INSTANCE.facebookErrorCode(adError.getErrorCode()));
            AdHelper adHelper = AdHelper.INSTANCE;
            AdView adView = (AdView) MainActivity.this._$_findCachedViewById(R.id.native_adview);
            Intrinsics.checkExpressionValueIsNotNull(adView, "native_adview");
            adHelper.showBanner(adView);
            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) MainActivity.this._$_findCachedViewById(R.id.widget_progress);
            Intrinsics.checkExpressionValueIsNotNull(contentLoadingProgressBar, "widget_progress");
            contentLoadingProgressBar.setVisibility(View.GONE);
        }

        public void onAdLoaded(Ad ad) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            // Ignores callbacks for any ad other than the one this activity created.
            if (ad == MainActivity.this.nativeAd) {
                NativeAd nativeAd = MainActivity.this.nativeAd;
                if (nativeAd != null) {
                    // The media view is resized only when a cover image exists: its height is
                    // pixelToDp of the cover height, halved with integer division, so a converted
                    // value of 401 gives 200.
                    if (nativeAd.getAdCoverImage() != null) {
                        MediaView mediaView = (MediaView) MainActivity.this._$_findCachedViewById(R.id.native_media);
                        Intrinsics.checkExpressionValueIsNotNull(mediaView, "native_media");
                        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                        DisplayUtil displayUtil = DisplayUtil.INSTANCE;
                        Context applicationContext = MainActivity.this.getApplicationContext();
                        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
                        Intrinsics.checkExpressionValueIsNotNull(adCoverImage, "adCoverImage");
                        layoutParams.height = displayUtil.pixelToDp(applicationContext, adCoverImage.getHeight()) / 2;
                    }
                    ((MediaView) MainActivity.this._$_findCachedViewById(R.id.native_media)).setNativeAd(MainActivity.this.nativeAd);
                    // The icon is downloaded and displayed by the ad library, and the text fields
                    // are then filled from the ad's data.
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), (ImageView) MainActivity.this._$_findCachedViewById(R.id.native_icon));
                    TextView textView = (TextView) MainActivity.this._$_findCachedViewById(R.id.native_action);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "native_action");
                    textView.setText(nativeAd.getAdCallToAction());
                    textView = (TextView) MainActivity.this._$_findCachedViewById(R.id.native_title);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "native_title");
                    textView.setText(nativeAd.getAdTitle());
                    textView = (TextView) MainActivity.this._$_findCachedViewById(R.id.native_body);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "native_body");
                    textView.setText(AdHelper.INSTANCE.nativeBodyText(nativeAd));
                    textView = (TextView) MainActivity.this._$_findCachedViewById(R.id.native_context);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "native_context");
                    textView.setText(nativeAd.getAdSocialContext());
                    ((RelativeLayout) MainActivity.this._$_findCachedViewById(R.id.native_choice)).addView(new AdChoicesView(MainActivity.this.getApplicationContext(), MainActivity.this.nativeAd, true), 0);
                    // The views listed here are the ones registered for interaction; the icon and
                    // the choices view are not in the list.
                    ArrayList<View> arrayList = new ArrayList<>();
                    arrayList.add(MainActivity.this._$_findCachedViewById(R.id.native_title));
                    arrayList.add(MainActivity.this._$_findCachedViewById(R.id.native_action));
                    arrayList.add(MainActivity.this._$_findCachedViewById(R.id.native_body));
                    arrayList.add(MainActivity.this._$_findCachedViewById(R.id.native_context));
                    arrayList.add(MainActivity.this._$_findCachedViewById(R.id.native_media));
                    // The progress widget is hidden and the layout shown only after every field is
                    // filled, so the ad never appears half-populated.
                    ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) MainActivity.this._$_findCachedViewById(R.id.widget_progress);
                    Intrinsics.checkExpressionValueIsNotNull(contentLoadingProgressBar, "widget_progress");
                    contentLoadingProgressBar.setVisibility(View.GONE);
                    LinearLayout linearLayout = (LinearLayout) MainActivity.this._$_findCachedViewById(R.id.native_facebook_layout);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, "native_facebook_layout");
                    linearLayout.setVisibility(View.VISIBLE);
                    // Registration comes last; onDestroy undoes it with unregisterView before
                    // destroying the ad.
                    nativeAd.registerViewForInteraction(MainActivity.this._$_findCachedViewById(R.id.native_facebook_layout), arrayList);
                }
            }
        }

        // Impressions are only logged, and clicks are not handled further.
        public void onLoggingImpression(Ad ad) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            Logger.INSTANCE.d(TAG, "facebook native ad was impression");
        }

        public void onAdClicked(Ad ad) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
        }
    };
    /**
     * Maps boxed view ids to views. It is created on first lookup and emptied by
     * _$_clearFindViewByIdCache.
     */
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * setContentView has to run before any cached lookup, because the views exist only after the
     * layout is inflated.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ads SDK is initialized here, before the native ad listener can show the banner
        // fallback.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        AdHelper adHelper = AdHelper.INSTANCE;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
        // The result may be null; then no listener is set and no load is started.
        this.nativeAd = adHelper.initNativeAd(applicationContext, R.string.facebook_main_id);
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.setAdListener(this.nativeAdListener);
            nativeAd.loadAd();
        }
        // The fetch runs asynchronously; its outcome is handled by FetchCompleteListener, which
        // may show the update dialog later.
        fetchRemoteConfig();
        ((FrameLayout) _$_findCachedViewById(R.id.image_button)).setOnClickListener(this.imagePickerClickListener);
        // On a first start the permission notice shows first; its result asks for the permissions.
        if (PrefsHelper.INSTANCE.getBoolean(PermissionNoticeActivity.PERMISSION_NOTICE, false)) {
            requestPermissions();
        } else {
            startActivityForResult(new Intent(this, PermissionNoticeActivity.class), PERMISSION_NOTICE_REQUEST);
        }
    }

    /**
     * Both checks run for every result: the notice request code triggers the permission request
     * whatever the resultCode, and the picker result is then checked on its own.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PERMISSION_NOTICE_REQUEST) {
            requestPermissions();
        }
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image firstImageOrNull = ImagePicker.getFirstImageOrNull(data);
            if (firstImageOrNull != null) {
                File file = new File(firstImageOrNull.getPath());
                // A missing or zero-length file shows a toast and returns early, so
                // super.onActivityResult is skipped on that path only.
                if (!file.exists() || file.length() <= 0) {
                    ToastHelper.INSTANCE.showLong(R.string.file_error);
                    return;
                } else {
                    Intent intent = new Intent(getApplicationContext(), EditActivity.class);
                    // The extra holds the picker's Image object, not a path string, and
                    // EditActivity has to read it under this same key.
                    intent.putExtra("IMAGE_PATH", firstImageOrNull);
                    startActivity(intent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the banner and the native ad before super.onDestroy; the native ad is unregistered
     * from its views before it is destroyed.
     */
    protected void onDestroy() {
        AdView adView = (AdView) _$_findCachedViewById(R.id.native_adview);
        if (adView != null) {
            adView.destroy();
        }
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Back opens FinishActivity and is consumed, and this activity is
     * not finished here. Every other key returns false without reaching super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        startActivity(new Intent(getApplicationContext(), FinishActivity.class));
        return true;
    }

    /**
     * Asks for read storage, write storage and camera in one request. If any of them is denied,
     * the library's denied message is shown and this activity finishes, while a full grant does
     * nothing more.
     */
    private final void requestPermissions() {
        TedPermission.with(this).setPermissionListener(new PermissionListener() {
            public void onPermissionGranted() {
            }

            public void onPermissionDenied(ArrayList<String> arrayList) {
                Intrinsics.checkParameterIsNotNull(arrayList, "deniedPermissions");
                MainActivity.this.finish();
            }
        }).setDeniedMessage(R.string.permission_denied).setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").check();
    }

    /**
     * Uses the app-wide config instance and cache expiration from BaseApp, and skips the fetch
     * when the config is null. Both listeners are attached to the same task, so a failed fetch is
     * logged by FetchCompleteListener and FetchFailureListener alike.
     */
    private final void fetchRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = BaseApp.Companion.getRemoteConfig();
        if (remoteConfig != null) {
            remoteConfig.fetch(BaseApp.Companion.getCacheExpiration()).addOnCompleteListener(new FetchCompleteListener(remoteConfig, this)).addOnFailureListener(FetchFailureListener.INSTANCE);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Clears the cache only after it has been created; calling this before any lookup does
        // nothing.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The map is created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null from findViewById is stored, but it reads back as a miss, so an id that is absent
        // from the layout is searched again on each call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
