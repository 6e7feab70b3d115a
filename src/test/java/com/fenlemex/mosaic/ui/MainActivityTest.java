/*
 * Drives MainActivity and the screens it opens under Robolectric, against the stubbed libraries.
 * Every test goes through startMain, which fixes the notice preference and the granted permissions
 * before the activity is built. Tests then read the intents it starts from the shadows and feed
 * results back with receiveResult. setUp resets the shared remote version to 0.
 */
package com.fenlemex.mosaic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.esafirm.imagepicker.model.Image;
import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.ads.AdHelper;
import com.fenlemex.mosaic.util.DisplayUtil;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Granted together when a test wants the permission check to pass.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The stub keeps its server values on one static instance, so an earlier test's version
        // could otherwise reach the next fetch.
        FirebaseRemoteConfig.getInstance().putServerValue("version", "0");
    }

    /**
     * Both inputs are set before the activity is built, because it reads them while starting;
     * setup() runs create, start and resume.
     */
    private MainActivity startMain(boolean noticeSeen, boolean granted) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PERMISSION_NOTICE", noticeSeen).commit();
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-thread work, such as the ad stub's no-fill answer, so views and dialogs
        // are in their final state.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void firstStartShowsTheNoticeThenAsksForPermissions() {
        MainActivity main = startMain(false, false);
        Intent notice = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PermissionNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // Nothing is granted, so a permission check would already have finished it, as the end of
        // the test shows.
        assertFalse("not asked before the notice returns", main.isFinishing());

        PermissionNoticeActivity noticeActivity = Robolectric.buildActivity(PermissionNoticeActivity.class, notice).setup().get();
        noticeActivity.findViewById(R.id.permission_notice_check).performClick();
        assertTrue(noticeActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(noticeActivity).getResultCode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PERMISSION_NOTICE", false));

        // Only this result runs the permission check; with nothing granted it shows the
        // permission_denied toast and finishes main.
        shadowOf(main).receiveResult(notice, Activity.RESULT_OK, null);
        assertTrue("denied permissions close the main screen", main.isFinishing());
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterStartAsksStraightAway() {
        // With the notice seen, the check runs at start-up: when it is denied, main finishes and
        // starts no screen.
        MainActivity denied = startMain(true, false);
        assertTrue(denied.isFinishing());
        assertNull(shadowOf(denied).getNextStartedActivity());

        MainActivity granted = startMain(true, true);
        assertFalse(granted.isFinishing());
    }

    /**
     * Opens the picker, answers it with the file's Uri and returns what the activity then starts,
     * or null.
     */
    private Intent pick(MainActivity main, File file) {
        main.findViewById(R.id.image_button).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, request.getAction());
        // The chooser is still queued among started activities, so it is cleared for the next call
        // to see only what the result starts.
        shadowOf(main).clearNextStartedActivities();
        // The picker stub turns a file: Uri into an Image with the file's path and name.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoOpensTheEditor() throws Exception {
        File png = new File(app.getFilesDir(), "photo.png");
        // A real 4 by 4 PNG, so the file is not empty, unlike the one in the next test.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent edit = pick(startMain(true, true), png);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        Image image = edit.getParcelableExtra("IMAGE_PATH");
        assertEquals(png.getPath(), image.getPath());
        assertEquals("photo.png", image.getName());
    }

    @Test
    public void emptyPickedFileShowsFileError() throws Exception {
        File empty = new File(app.getFilesDir(), "empty.png");
        empty.createNewFile();
        // A zero-length file starts no editor and shows file_error.
        assertNull(pick(startMain(true, true), empty));
        assertEquals(app.getString(R.string.file_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adErrorShowsTheBannerInsteadOfTheSpinner() {
        MainActivity main = startMain(true, true);
        // startMain's idle has delivered the native ad's no-fill error, so the banner shows and
        // the spinner and native layout are hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.native_adview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.widget_progress).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.native_facebook_layout).getVisibility());
        // 1001 is the stub's NO_FILL_ERROR_CODE; an unnamed code such as 42 becomes Unknown Error
        // plus the number.
        assertEquals("No Fill", AdHelper.INSTANCE.facebookErrorCode(1001));
        assertEquals("Unknown Error: 42", AdHelper.INSTANCE.facebookErrorCode(42));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void densityConversionsGoBothWays() {
        // xhdpi has density 2: 10 dp is 20 pixels, and 20 pixels is 10 dp.
        assertEquals(20, DisplayUtil.INSTANCE.dpToPixel(app, 10));
        assertEquals(10, DisplayUtil.INSTANCE.pixelToDp(app, 20));
    }

    @Test
    public void backOpensTheExitScreen() {
        MainActivity main = startMain(true, true);
        // Back is consumed and opens the exit screen instead of closing main.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), exit.getComponent().getClassName());

        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, exit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, finish.findViewById(R.id.native_adview).getVisibility());
        finish.findViewById(R.id.app_review).performClick();
        assertTrue(finish.isFinishing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.fenlemex.mosaic"), store.getData());

        // A fresh exit screen, as the first one has already finished.
        FinishActivity exitApp = Robolectric.buildActivity(FinishActivity.class, exit).setup().get();
        exitApp.findViewById(R.id.app_finish).performClick();
        assertTrue(exitApp.isFinishing());
    }

    @Test
    public void newerRemoteVersionOffersTheStore() {
        // The test treats 17 as the installed version: an equal value shows no dialog, 18 does.
        FirebaseRemoteConfig.getInstance().putServerValue("version", "17");
        startMain(true, true);
        assertNull("equal version shows nothing", ShadowDialog.getLatestDialog());

        FirebaseRemoteConfig.getInstance().putServerValue("version", "18");
        // The fetch stub copies the server on every call, so this start sees 18.
        startMain(true, true);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The update dialog cannot be cancelled; its positive button opens the store and dismisses
        // it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.fenlemex.mosaic"), store.getData());
        assertFalse(dialog.isShowing());
    }
}
