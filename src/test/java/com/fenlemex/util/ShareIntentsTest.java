/*
 * Checks that ShareIntents.sendMedia starts a chooser around an ACTION_SEND whose stream is a
 * content Uri of the app's provider rather than a file: Uri.
 */
package com.fenlemex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareIntentsTest {

    @Test
    public void fileIsSharedAsAContentUriOfTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // The file is never written: the expected Uri, files/edited.png, follows from its place
        // under getFilesDir and its name alone.
        ShareIntents.INSTANCE.sendMedia(app, new File(app.getFilesDir(), "edited.png"), "image/png", "Share");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.fenlemex.mosaic.provider/files/edited.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
