/*
 * Holds the editing state for one picture: its id, name and path, the current effect and draw
 * mode, sizes for padding, path width and effect level, and a stroke Paint plus a Rect. The
 * constructor fills these settings from app resources through ResourceUtils, so a new instance
 * starts in GRID mode with the MOSAIC effect. Image width and height stay 0 until they are set,
 * and checkSize tests exactly that. Apart from the constructor and checkSize, each method is a
 * plain getter or setter with no checks, so callers own any validation.
 */
package com.fenlemex.mosaic.mosaic;

import android.graphics.Paint;
import android.graphics.Rect;

import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.util2.ResourceUtils;

/**
 * 處理圖片的資料
 */
public final class MosaicInfo {

    /** 編輯模式 **/
    private DrawMode mode;
    /** 特效種類 **/
    private EffectType effect;
    /** 圖片ID **/
    private long id;
    /** 圖片名稱 **/
    private String name;
    /** 圖片路徑 **/
    private String path;

    /** 圖片寬度 **/
    private int imageWidth;
    /** 圖片高度 **/
    private int imageHeight;
    /** 畫布內距 **/
    private int padding;
    /** 特效等級 **/
    private int effectLevel;
    /** 路徑寬度 **/
    private int pathWidth;
    /** 描邊顏色 **/
    private int strokeColor;
    /** 描邊寬度 **/
    private int strokeWidth;

    /** 畫筆 **/
    private Paint paint;
    /** 畫布 **/
    private Rect rect;

    /**
     * 初始化資料
     * @param id        圖片ID
     * @param name      圖片名稱
     * @param path      圖片路徑
     */
    public MosaicInfo(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
        // 預設資料
        strokeWidth = ResourceUtils.INSTANCE.getInteger(R.integer.def_stroke_width);
        strokeColor = ResourceUtils.INSTANCE.getColor(R.color.def_stroke_color);
        padding = ResourceUtils.INSTANCE.dp2px(R.integer.def_inner_padding);
        pathWidth = ResourceUtils.INSTANCE.dp2px(R.integer.def_path_width);
        effectLevel = ResourceUtils.INSTANCE.dp2px(R.integer.def_effect_scale);
        // 編輯模式
        mode = DrawMode.GRID;
        effect = EffectType.MOSAIC;
        // 畫筆
        paint = new Paint();
        if (paint != null) {
            // Anti-aliasing smooths the stroke edges, and STROKE style draws only outlines, so
            // shapes drawn with this paint are not filled.
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // The paint reads stroke width and colour only here. Later calls to setStrokeWidth or
            // setStrokeColor change the fields but leave this Paint unchanged.
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
        }
        // The Rect starts with all four sides at 0, and the constructor never sizes it; its bounds
        // come only from callers of getRect or setRect.
        rect = new Rect();
    }

    /** 編輯特效 **/
    public enum EffectType {
        MOSAIC,
        BLUR
    }

    /** 編輯模式 **/
    public enum DrawMode {
        GRID,
        PATH
    }

    /** 編輯特效 **/
    public final EffectType getEffect() {
        return effect;
    }

    /** 編輯特效 **/
    public final void setEffect(EffectType effect) {
        this.effect = effect;
    }

    /** 編輯模式 **/
    public final DrawMode getMode() {
        return mode;
    }

    /** 編輯模式 **/
    public final void setMode(DrawMode mode) {
        this.mode = mode;
    }

    /** 圖片ID **/
    public final long getId() {
        return id;
    }

    /** 圖片ID **/
    public final void setId(long id) {
        this.id = id;
    }

    /** 圖片名稱 **/
    public final String getName() {
        return name;
    }

    /** 圖片名稱 **/
    public final void setName(String name) {
        this.name = name;
    }

    /** 圖片路徑 **/
    public final String getPath() {
        return path;
    }

    /** 圖片路徑 **/
    public final void setPath(String path) {
        this.path = path;
    }

    /** 圖片寬度 **/
    public final int getImageWidth() {
        return imageWidth;
    }

    /** 圖片寬度 **/
    public final void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /** 圖片高度 **/
    public final int getImageHeight() {
        return imageHeight;
    }

    /** 圖片高度 **/
    public final void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /** 畫布內距 **/
    public final int getPadding() {
        return padding;
    }

    /** 畫布內距 **/
    public final void setPadding(int padding) {
        this.padding = padding;
    }

    /** 特效等級 **/
    public final int getEffectLevel() {
        return effectLevel;
    }

    /** 特效等級 **/
    public final void setEffectLevel(int effectLevel) {
        this.effectLevel = effectLevel;
    }

    /** 路徑寬度 **/
    public final int getPathWidth() {
        return pathWidth;
    }

    /** 路徑寬度 **/
    public final void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
    }

    /** 描邊顏色 **/
    public final int getStrokeColor() {
        return strokeColor;
    }

    /** 描邊顏色 **/
    public final void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /** 描邊寬度 **/
    public final int getStrokeWidth() {
        return strokeWidth;
    }

    /** 描邊寬度 **/
    public final void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /** 畫筆 **/
    public final Paint getPaint() {
        return paint;
    }

    /** 畫筆 **/
    public final void setPaint(Paint paint) {
        // The new Paint is stored as given; unlike the one built in the constructor, it gets no
        // anti-alias, style, width or colour from this class.
        this.paint = paint;
    }

    /** 畫布 **/
    public final Rect getRect() {
        return rect;
    }

    /** 畫布 **/
    public final void setRect(Rect rect) {
        // A null Rect is accepted and is what getRect then returns.
        this.rect = rect;
    }

    /**
     * @return 檢查圖片初始化是否成功
     */
    public final boolean checkSize() {
        // Both sizes must be positive. A fresh instance (0 by 0) returns false, 800 by 0 also
        // returns false, and 800 by 600 returns true.
        return imageWidth > 0 && imageHeight > 0;
    }

}
