/*
 * Stand-in for the image picker library, which is not served: a small working replacement that asks
 * the system for one image (a pick intent, for a result) and turns the returned Uri into an Image.
 * The picker's own screens (folders, toolbar titles and colours, theme, camera) are not rebuilt:
 * those settings are taken and left unused.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.esafirm.imagepicker.model.Image;

import java.io.File;

public class ImagePicker {
    static final int RC_IMAGE_PICKER = 553;
    /** getFirstImageOrNull is given no context: it resolves content: Uris with the picking app's. */
    private static Context appContext;

    private final Activity activity;
    private String imageTitle;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    /** Titles the system's chooser. */
    public ImagePicker toolbarImageTitle(String title) {
        imageTitle = title;
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    /** The pick intent returns one image. */
    public ImagePicker single() {
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker enableLog(boolean enable) {
        return this;
    }

    public void start() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(pick, imageTitle), RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /** The picked image: file: Uris directly, content: Uris through the content resolver; else null. */
    public static Image getFirstImageOrNull(Intent data) {
        // Reads the result's data Uri, where the library reads its picked images from the result's
        // extras.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            // A file: Uri gets the fixed id 0 here, as no media row is read for it.
            return new Image(0, file.getName(), file.getPath());
        }
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor cursor = appContext.getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(2)) {
                return null;
            }
            return new Image(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
        }
    }
}
