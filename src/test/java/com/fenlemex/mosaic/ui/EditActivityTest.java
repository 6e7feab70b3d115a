/*
 * Drives EditActivity under Robolectric. setUp writes a 150×100 PNG whose colours vary with x, y
 * and x·y, starts the editor with it as the IMAGE_PATH extra, and keeps the MosaicView. drag sends
 * a down, move and up sequence in view coordinates; screen draws the view into a bitmap; image
 * gives where the centred image sits. With these, tests compare pixels before and after fitting,
 * GRID blocks, level cycling and blur, PATH strokes, rotation, saving, and a file that is not an
 * image.
 */
package com.fenlemex.mosaic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.esafirm.imagepicker.model.Image;
import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.mosaic.MosaicInfo;
import com.fenlemex.mosaic.mosaic.MosaicView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The editor on a photo the test writes: every pixel differs from its neighbours. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private EditActivity activity;
    private MosaicView view;

    @Before
    public void setUp() throws IOException {
        Bitmap photo = Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 150; x++) {
                // Red steps 7 per column and green 13 per row, so (1,1) is (7,13,1) and (2,1) is
                // (14,13,2). Any two neighbours differ, so any averaging changes pixels.
                photo.setPixel(x, y, Color.rgb(x * 7 % 256, y * 13 % 256, (x * y) % 256));
            }
        }
        activity = start(write("photo.png", photo));
    }

    private File write(String name, Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private EditActivity start(File file) {
        // The Image model carries id 1, the file name and the path that the editor loads.
        Intent intent = new Intent().putExtra("IMAGE_PATH", new Image(1, file.getName(), file.getPath()));
        // setup drives creation through resume and layout, so the view gets its size and loads the
        // photo.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        view = edit.findViewById(R.id.mosaic_view);
        return edit;
    }

    private Bitmap screen() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void drag(float... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // Example: drag(a,b,c,d,e,f) sends DOWN at (a,b), MOVE at (c,d) and UP at (e,f); two
            // pairs send only DOWN and UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i, action, points[i], points[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The image's bounds in the view. */
    private Rect image() {
        MosaicInfo info = view.getInfomation();
        // Uses the same centring as MosaicView, from the size the info recorded.
        int left = (view.getWidth() - info.getImageWidth()) / 2;
        int top = (view.getHeight() - info.getImageHeight()) / 2;
        return new Rect(left, top, left + info.getImageWidth(), top + info.getImageHeight());
    }

    @Test
    public void photoIsFittedInsideThePadding() {
        MosaicInfo info = view.getInfomation();
        assertTrue(info.checkSize());
        int room = view.getWidth() - 2 * info.getPadding();
        // The photo's proportions make width the limiting side, so the width fills the room and
        // the height is 100/150 of it, rounded as load rounds: a room of 600 gives 400.
        assertEquals(room, info.getImageWidth());
        assertEquals(Math.round(room * 100f / 150), info.getImageHeight());
    }

    @Test
    public void gridDragTurnsTheRectangleIntoBlocks() {
        Rect img = image();
        Bitmap before = screen();
        // A 63×45 rectangle 20,15 inside the image. Blocks of 10 from its corner leave a last
        // column 3 wide and a last row 5 tall.
        Rect r = new Rect(img.left + 20, img.top + 15, img.left + 83, img.top + 60);
        // The MOVE sets the rectangle halfway, and the UP sets the final one and applies the
        // effect.
        drag(r.left, r.top, r.centerX(), r.centerY(), r.right, r.bottom);
        Bitmap after = screen();
        int block = 10; // level 2 of the level button: 2 * 5
        boolean changed = false;
        for (int y = 0; y < after.getHeight(); y++) {
            for (int x = 0; x < after.getWidth(); x++) {
                if (!r.contains(x, y)) {
                    // Everything outside r, padding included, must stay pixel-identical.
                    assertEquals("outside at " + x + "," + y, before.getPixel(x, y), after.getPixel(x, y));
                    continue;
                }
                // Snaps to the start of the pixel's block measured from r.left: r.left+27 gives
                // r.left+20, and every pixel must match that block's first pixel.
                int blockX = r.left + (x - r.left) / block * block;
                int blockY = r.top + (y - r.top) / block * block;
                assertEquals(after.getPixel(blockX, blockY), after.getPixel(x, y));
                // Neighbours differ, so some block average must differ from a pixel inside it.
                changed |= before.getPixel(x, y) != after.getPixel(x, y);
            }
        }
        assertTrue(changed);
    }

    @Test
    public void levelButtonSetsTheBlockSizeAndBlurDiffersFromMosaic() {
        Button level = activity.findViewById(R.id.level_button);
        assertEquals("Lv.2", level.getText().toString());
        // Four clicks go 3, 4, 5, then wrap to 1, and the effect level is always five times the
        // shown level.
        for (int expected : new int[]{3, 4, 5, 1}) {
            level.performClick();
            assertEquals("Lv." + expected, level.getText().toString());
            assertEquals(expected * 5, view.getInfomation().getEffectLevel());
        }
        Rect img = image();
        Bitmap before = screen();
        // Only DOWN and UP: a 40×40 square from the image corner, at level 1, which is effect
        // level 5.
        drag(img.left, img.top, img.left + 40, img.top + 40);
        Bitmap mosaic = screen();
        // Level 1: blocks of 5 pixels.
        assertEquals(mosaic.getPixel(img.left, img.top), mosaic.getPixel(img.left + 4, img.top + 4));
        // (5,0) is the first pixel of the next block, and its average differs from the first
        // block's.
        assertNotEquals(mosaic.getPixel(img.left, img.top), mosaic.getPixel(img.left + 5, img.top));

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The refresh menu clears the edits, so the screen must match the untouched one pixel for
        // pixel.
        assertTrue("clear restores the photo", before.sameAs(screen()));

        activity.findViewById(R.id.effect_button).performClick();
        assertEquals(MosaicInfo.EffectType.BLUR, view.getInfomation().getEffect());
        // The same square under blur at effect level 5 uses radius max(1, 5/2) = 2.
        drag(img.left, img.top, img.left + 40, img.top + 40);
        Bitmap blur = screen();
        assertFalse(before.sameAs(blur));
        // The blurred result must differ from both the original and the mosaic.
        assertFalse(mosaic.sameAs(blur));
    }

    @Test
    public void pathDragChangesPixelsAlongThePathOnly() {
        activity.findViewById(R.id.mode_button).performClick();
        assertEquals(MosaicInfo.DrawMode.PATH, view.getInfomation().getMode());
        Rect img = image();
        int y = img.centerY();
        Bitmap before = screen();
        // A horizontal stroke along the image's centre row, 70 px long from left+30 to left+100,
        // with a MOVE at left+60.
        drag(img.left + 30, y, img.left + 60, y, img.left + 100, y);
        Bitmap after = screen();
        // Half the stroke width covers the round caps and sides, and the extra pixel allows for
        // antialiased edges.
        float reach = view.getInfomation().getPathWidth() / 2f + 1;
        int changed = 0;
        for (int py = 0; py < after.getHeight(); py++) {
            for (int px = 0; px < after.getWidth(); px++) {
                if (before.getPixel(px, py) != after.getPixel(px, py)) {
                    changed++;
                    // Distance from the pixel's centre to the dragged segment.
                    float cx = px + 0.5f;
                    // dx is zero between the ends and otherwise the distance past the nearer end,
                    // so pixels under the round caps pass.
                    float dx = cx < img.left + 30 ? img.left + 30 - cx : cx > img.left + 100 ? cx - img.left - 100 : 0;
                    assertTrue("changed at " + px + "," + py, Math.hypot(dx, py + 0.5f - y) <= reach);
                }
            }
        }
        // The stroke's body covers about 70 × width pixels; more than half of them must change.
        assertTrue(changed > 70 * view.getInfomation().getPathWidth() / 2);
    }

    @Test
    public void rotateSwapsWidthAndHeightAndStillFits() {
        MosaicInfo info = view.getInfomation();
        float ratio = info.getImageWidth() / (float) info.getImageHeight();
        shadowOf(activity).clickMenuItem(R.id.action_rotate);
        // The rotate menu must invert the aspect ratio; the 0.02 tolerance allows for rounding to
        // whole pixels.
        assertEquals(ratio, info.getImageHeight() / (float) info.getImageWidth(), 0.02);
        // The turned image is limited by height, so its height fills the vertical room.
        assertEquals(view.getHeight() - 2 * info.getPadding(), info.getImageHeight());
    }

    @Test
    public void saveWritesTheEditedPhoto() {
        // The public pictures folder, which is where save writes.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Rect img = image();
        drag(img.left, img.top, img.left + 30, img.top + 30);
        Bitmap edited = screen();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The save menu asks in a dialog, and the positive button confirms the save.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        File[] saved = pictures.listFiles();
        // Exactly one file is expected, so the folder holds nothing else before this save.
        assertEquals(1, saved.length);
        Bitmap file = BitmapFactory.decodeFile(saved[0].getPath());
        // The file has the image's size, not the view's, since the edited bitmap is written
        // without the padding.
        assertEquals(img.width(), file.getWidth());
        for (int y = 0; y < img.height(); y += 3) {
            for (int x = 0; x < img.width(); x += 3) {
                // Every third pixel is sampled; PNG is lossless, so the file must equal the screen
                // offset by the image origin.
                assertEquals(edited.getPixel(img.left + x, img.top + y), file.getPixel(x, y));
            }
        }
        // The success toast names the saved path.
        assertEquals(activity.getString(R.string.save_done, saved[0].getPath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoThatCannotBeLoadedTakesNoEditsAndIsNotSaved() throws IOException {
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(text)) {
            // Text bytes under a .png name, so the bounds decode reads no size.
            out.write("not an image".getBytes());
        }
        // start replaces view with the new activity's view.
        start(text);
        assertFalse(view.getInfomation().checkSize());
        // With nothing loaded, the view refuses touches by returning false.
        assertFalse(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertFalse(view.save());
        // A failed save still shows a toast, with the failure message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }
}
