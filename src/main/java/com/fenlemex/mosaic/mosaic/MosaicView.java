/*
 * Keeps two bitmaps of the same size: photo, the fitted original, and edited, which drags paint
 * into through editCanvas and which onDraw centres in the view. load decodes the file at a reduced
 * sample size, scales it to fit, and hands both bitmaps to show. show recycles the bitmaps being
 * replaced, rebuilds the canvas and records the image size in the info. Touches become image
 * coordinates; a GRID drag applies effectOf to its rectangle on release, and a PATH drag paints
 * each new segment with a shader over an effect made on touch-down.
 */
package com.fenlemex.mosaic.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.util.MediaScanHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 編輯畫布: shows the photo fitted inside the view less the info's padding, and covers what the
 * user drags over with the info's effect, as a rectangle (GRID) or along the finger (PATH).
 * Every setting lives in the MosaicInfo it is given.
 */
public final class MosaicView extends View {
    /** 圖片資料 **/
    private MosaicInfo info;
    /** The fitted photo, turned as rotate() turns it; clear() goes back to it. */
    private Bitmap photo;
    /** The photo with the edits. */
    private Bitmap edited;
    private Canvas editCanvas;
    /** While a PATH drag lasts: the effect of the whole image, painted along the path. */
    private Bitmap pathEffect;
    private final Path path = new Path();
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startX;
    private float startY;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** 設定圖片資料: the photo at the info's path is loaded once the view has a size. */
    public void setInfomation(MosaicInfo info) {
        this.info = info;
        // load returns at once while the view has no size; onSizeChanged then loads the photo.
        load();
    }

    public MosaicInfo getInfomation() {
        return info;
    }

    public void setEffect(MosaicInfo.EffectType effect) {
        info.setEffect(effect);
    }

    public void setMode(MosaicInfo.DrawMode mode) {
        info.setMode(mode);
    }

    public void setEffectLevel(int effectLevel) {
        info.setEffectLevel(effectLevel);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size loads the photo; later size changes keep the current edits.
        if (photo == null) {
            load();
        }
    }

    /**
     * Returns early, leaving edited null and ready() false, when there is no info or size yet,
     * when the file's bounds can't be read, or when decoding fails.
     */
    private void load() {
        if (info == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(info.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        // Example with no padding: a 3000×2000 file in a 600×800 view gives scale min(600/3000,
        // 800/2000) = 0.2, so the target is 600×400.
        float scale = fitScale(options.outWidth, options.outHeight);
        ImageSize size = new ImageSize(Math.max(1, Math.round(options.outWidth * scale)),
                Math.max(1, Math.round(options.outHeight * scale)));
        options.inJustDecodeBounds = false;
        // The floored ratios give min(3000/600, 2000/400) = 5 in the example, which keeps the
        // decoded image no smaller than the target. createScaledBitmap then brings it to the exact
        // size.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / size.getWidth(), options.outHeight / size.getHeight()));
        Bitmap decoded = BitmapFactory.decodeFile(info.getPath(), options);
        if (decoded == null) {
            return;
        }
        Bitmap fitted = Bitmap.createScaledBitmap(decoded, size.getWidth(), size.getHeight(), true);
        // createScaledBitmap may hand back the same bitmap when the sizes already match, so only a
        // distinct original is recycled.
        if (fitted != decoded) {
            decoded.recycle();
        }
        // The edits start as a mutable copy, which leaves photo untouched for clear.
        show(fitted, fitted.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** The scale that fits a width and height inside the view less the padding. */
    private float fitScale(float width, float height) {
        int padding = info.getPadding();
        return Math.min((getWidth() - 2 * padding) / width, (getHeight() - 2 * padding) / height);
    }

    private void show(Bitmap newPhoto, Bitmap newEdited) {
        // clear passes photo itself as the new photo, so it is kept rather than recycled.
        if (photo != null && photo != newPhoto) {
            photo.recycle();
        }
        if (edited != null && edited != newEdited) {
            edited.recycle();
        }
        photo = newPhoto;
        // A Canvas needs a mutable bitmap, and the matrix form of createBitmap used by rotate may
        // return an immutable one.
        edited = newEdited.isMutable() ? newEdited : newEdited.copy(Bitmap.Config.ARGB_8888, true);
        editCanvas = new Canvas(edited);
        info.setImageWidth(edited.getWidth());
        info.setImageHeight(edited.getHeight());
        invalidate();
    }

    private boolean ready() {
        return edited != null && info.checkSize();
    }

    /** Turns the photo and its edits; a turned photo that no longer fits is scaled down to fit. */
    public void rotate(float degrees) {
        if (!ready()) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        RectF bounds = new RectF(0, 0, photo.getWidth(), photo.getHeight());
        matrix.mapRect(bounds);
        // Scale is capped at 1, so turning never enlarges. Example: a 600×400 image turned a
        // quarter in a 600×800 view with no padding would fit at 1.33 but stays 400×600.
        float scale = Math.min(1f, fitScale(bounds.width(), bounds.height()));
        matrix.postScale(scale, scale);
        // Photo and edits are turned by the same matrix, so a later clear returns the turned
        // original.
        show(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true),
                Bitmap.createBitmap(edited, 0, 0, edited.getWidth(), edited.getHeight(), matrix, true));
    }

    /** Clears every edit back to the photo. */
    public void clear() {
        if (ready()) {
            // A fresh copy of photo replaces edited, which drops every edit made since the last
            // load or turn.
            show(photo, photo.copy(Bitmap.Config.ARGB_8888, true));
        }
    }

    /** Writes the edited photo as a new image in the pictures folder and has the gallery scan it. */
    public boolean save() {
        boolean saved = false;
        File file = null;
        if (ready()) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            file = new File(dir, "mosaic_" + System.currentTimeMillis() + ".png");
            // If the folder can't be created, opening the stream throws an IOException, and that
            // counts as not saved.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // compress reports false when it can't write; PNG is lossless, so the quality
                // argument has no effect.
                saved = edited.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        if (saved) {
            new MediaScanHelper(getContext(), file.getPath());
        }
        Toast.makeText(getContext(), saved ? getContext().getString(R.string.save_done, file.getPath())
                : getContext().getString(R.string.save_failed), Toast.LENGTH_LONG).show();
        return saved;
    }

    /** Lets go of the bitmaps. */
    public void reset() {
        // After this, onDraw draws nothing and touches are refused until a photo is shown again.
        for (Bitmap bitmap : new Bitmap[]{photo, edited, pathEffect}) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        photo = null;
        edited = null;
        pathEffect = null;
        editCanvas = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (edited == null) {
            return;
        }
        // Centres the image at (view size − image size) / 2 on each axis; integer division drops a
        // half pixel.
        canvas.translate(left(), top());
        canvas.drawBitmap(edited, 0, 0, null);
        if (!info.getRect().isEmpty()) {
            canvas.drawRect(info.getRect(), info.getPaint());
        }
    }

    private int left() {
        return (getWidth() - edited.getWidth()) / 2;
    }

    private int top() {
        return (getHeight() - edited.getHeight()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready()) {
            return false;
        }
        // Image coordinates, kept on the image.
        float x = Math.max(0, Math.min(edited.getWidth(), event.getX() - left()));
        // Both axes clamp alike: a touch 40 px left of the image gives x = 0, and one past its
        // right edge gives its width.
        float y = Math.max(0, Math.min(edited.getHeight(), event.getY() - top()));
        boolean pathMode = info.getMode() == MosaicInfo.DrawMode.PATH;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                if (pathMode) {
                    // The effect of the whole current image is made once per drag. The clamped
                    // shader samples it at the same coordinates, so the stroke reveals it wherever
                    // it passes.
                    pathEffect = effectOf(edited);
                    pathPaint.setShader(new BitmapShader(pathEffect, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    pathPaint.setStrokeWidth(info.getPathWidth());
                    path.reset();
                    path.moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (pathMode && pathEffect != null) {
                    // Only the newest segment is painted; the earlier ones are on the image already.
                    path.lineTo(x, y);
                    editCanvas.drawPath(path, pathPaint);
                    // rewind clears the segment but keeps its storage, and the next segment starts
                    // where this one ended.
                    path.rewind();
                    path.moveTo(x, y);
                } else if (!pathMode) {
                    // The rectangle is normalised from the down point and the current point, so
                    // dragging up or left works too.
                    info.getRect().set(Math.round(Math.min(startX, x)), Math.round(Math.min(startY, y)),
                            Math.round(Math.max(startX, x)), Math.round(Math.max(startY, y)));
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // On release a GRID rectangle is applied; in PATH mode the rectangle is empty,
                    // so nothing more is painted.
                    coverRect();
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        invalidate();
        return true;
    }

    /** The current effect over the dragged GRID rectangle, if there is one. */
    private void coverRect() {
        Rect rect = info.getRect();
        if (!rect.isEmpty()) {
            // The effect runs on a cropped copy, so mosaic blocks start at the rectangle's corner.
            // Example: a 63×45 rectangle with block 10 gives 7×5 blocks, and the last column is 3
            // wide.
            Bitmap area = Bitmap.createBitmap(edited, rect.left, rect.top, rect.width(), rect.height());
            editCanvas.drawBitmap(effectOf(area), rect.left, rect.top, null);
        }
    }

    private void endDrag() {
        if (pathEffect != null) {
            pathPaint.setShader(null);
            pathEffect.recycle();
            pathEffect = null;
        }
        path.reset();
        info.getRect().setEmpty();
    }

    /** A copy of the source with the info's effect over all of it, as strong as its effect level. */
    private Bitmap effectOf(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Levels below 1 are raised to 1. Blur uses half the level as its radius, at least 1, so
        // level 10 gives radius 5 and level 1 gives radius 1.
        int level = Math.max(1, info.getEffectLevel());
        if (info.getEffect() == MosaicInfo.EffectType.BLUR) {
            blur(pixels, w, h, Math.max(1, level / 2));
        } else {
            mosaic(pixels, w, h, level);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Square blocks of the given size, each filled with its average colour. */
    private static void mosaic(int[] pixels, int w, int h, int block) {
        for (int top = 0; top < h; top += block) {
            for (int left = 0; left < w; left += block) {
                int right = Math.min(left + block, w);
                int bottom = Math.min(top + block, h);
                long[] sum = new long[4];
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        add(sum, pixels[y * w + x]);
                    }
                }
                // The divisor is the block's actual pixel count, so blocks trimmed at the right
                // and bottom edges still average correctly.
                int color = average(sum, (right - left) * (bottom - top));
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * w + x] = color;
                    }
                }
            }
        }
    }

    /** A box blur of the given radius, across then down. */
    private static void blur(int[] pixels, int w, int h, int radius) {
        // The blur runs as two one-dimensional passes, rows into across and then columns back into
        // pixels. Each pass costs the same whatever the radius.
        int[] across = new int[pixels.length];
        for (int y = 0; y < h; y++) {
            blurLine(pixels, across, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(across, pixels, x, w, h, radius);
        }
    }

    /**
     * Averages each pixel of one line with its neighbours within the radius; the ends repeat. The
     * window's sum slides along the line: one pixel leaves it and one joins it at each step.
     */
    private static void blurLine(int[] src, int[] dst, int start, int step, int length, int radius) {
        long[] sum = new long[4];
        for (int k = -radius; k <= radius; k++) {
            // The initial window for pixel 0 has its indices clamped to the line, so radius 2
            // reads 0, 0, 0, 1, 2.
            add(sum, src[start + step * Math.max(0, Math.min(length - 1, k))]);
        }
        for (int i = 0; i < length; i++) {
            // The divisor is always 2·radius+1, because clamped ends are counted again rather than
            // left out.
            dst[start + step * i] = average(sum, 2 * radius + 1);
            // Moving from i to i+1 drops the window's left pixel i−radius and adds i+radius+1,
            // both clamped to the line.
            remove(sum, src[start + step * Math.max(0, i - radius)]);
            add(sum, src[start + step * Math.min(length - 1, i + radius + 1)]);
        }
    }

    private static void add(long[] sum, int color) {
        // The unsigned shift keeps alpha in 0–255; the other channels are masked to their byte.
        sum[0] += color >>> 24;
        sum[1] += (color >> 16) & 0xFF;
        sum[2] += (color >> 8) & 0xFF;
        sum[3] += color & 0xFF;
    }

    private static void remove(long[] sum, int color) {
        sum[0] -= color >>> 24;
        sum[1] -= (color >> 16) & 0xFF;
        sum[2] -= (color >> 8) & 0xFF;
        sum[3] -= color & 0xFF;
    }

    private static int average(long[] sum, int count) {
        return (int) (sum[0] / count) << 24 | (int) (sum[1] / count) << 16
                | (int) (sum[2] / count) << 8 | (int) (sum[3] / count);
    }
}
