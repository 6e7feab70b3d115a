/*
 * Checks startup under Robolectric. The running application must be BaseApp, and the launcher
 * intent for this package must resolve to MainActivity. Once built with permissions granted, that
 * activity must show its image button, its native ad view and at least seven settings rows. The
 * test then draws the whole window into a bitmap and writes it as a PNG in the target folder under
 * the working directory.
 */
package com.fenlemex.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.fenlemex.mosaic.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the manifest's application and launcher, as a device would start them. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The intent is restricted to this package, so only the app's own launcher activity can
        // match it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = pm.resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);

        // The permissions are granted before the activity is built, so its startup sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs work posted during startup before any view is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, main.findViewById(R.id.image_button).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.native_adview).getVisibility());
        ListView settings = main.findViewById(android.R.id.list);
        // The settings list must show at least seven entries once startup work has run.
        assertTrue(settings.getAdapter().getCount() >= 7);

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup has already given the
        // window.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File(System.getProperty("user.dir"), "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
