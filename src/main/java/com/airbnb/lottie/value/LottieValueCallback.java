/*
 * Supplies a value for one animated property. getValueInternal fills the reused LottieFrameInfo
 * with the current frames, values and progress, then passes it to getValue, which an override can
 * compute from. setValue replaces the stored value and, once setAnimation has attached an
 * animation, calls that animation's notifyListeners.
 */
package com.airbnb.lottie.value;

/**
 * Holds one animated property value. Unless a subclass overrides getValue, it returns the last
 * value set, which is null after the no-arg constructor.
 */
public class LottieValueCallback<T> {
    private final LottieFrameInfo<T> keyframeHolder = new LottieFrameInfo<>();

    com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<?, ?> animation;
    protected T value = null;

    public LottieValueCallback() {
    }

    /**
     * Every getValue call returns staticValue until setValue replaces it.
     */
    public LottieValueCallback(T staticValue) {
        this.value = staticValue;
    }

    /**
     * The frame holder is ignored here; overrides read it to compute a value for each frame.
     */
    public T getValue(LottieFrameInfo<T> keyframeHolder) {
        return this.value;
    }
    public final void setValue(T value) {
        this.value = value;
        // Listeners are notified only after setAnimation has attached an animation. Before that,
        // the new value is just stored.
        if (this.animation != null) {
            this.animation.notifyListeners();
        }

    }

    /**
     * The same holder is refilled on every call, so getValue must read it before returning and
     * must not keep it.
     */
    public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return getValue(keyframeHolder.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
    }

    public final void setAnimation(com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<?,?> animation) {
        this.animation = animation;
    }
}
