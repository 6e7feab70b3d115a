/*
 * Immutable pair of horizontal and vertical scale factors; the no-argument constructor gives 1 by
 * 1, and toString prints that as "1.0x1.0".
 */
package com.airbnb.lottie.value;

public class ScaleXY {
    private final float scaleX;
    private final float scaleY;

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public ScaleXY() {
        this(1, 1);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    @Override
    public String toString() {
        return getScaleX() + "x" + getScaleY();
    }
}
