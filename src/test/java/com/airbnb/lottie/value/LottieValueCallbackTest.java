/*
 * Checks LottieValueCallback in two ways. A one-keyframe FloatKeyframeAnimation shows when
 * listeners hear of a new value, and a subclass whose getValue uses every frame field checks what
 * getValueInternal passes on.
 */
package com.airbnb.lottie.value;

import static org.junit.Assert.assertEquals;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LottieValueCallbackTest {

    @Test
    public void setValueNotifiesTheAttachedAnimationOnly() {
        LottieValueCallback<Float> value = new LottieValueCallback<>(1f);
        FloatKeyframeAnimation animation = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
        AtomicInteger updates = new AtomicInteger();
        animation.addUpdateListener(updates::incrementAndGet);

        // Not yet attached: the value is only stored, so the listener count stays at zero.
        value.setValue(2f);
        assertEquals(0, updates.get());
        animation.setValueCallback(value);
        // Once the animation holds the callback, one setValue gives exactly one update and the
        // animation reports 3.
        value.setValue(3f);
        assertEquals(1, updates.get());
        assertEquals(3f, animation.getValue(), 0f);
    }

    @Test
    public void getValueSeesTheFrameInfo() {
        LottieValueCallback<Float> between = new LottieValueCallback<Float>() {
            @Override
            public Float getValue(LottieFrameInfo<Float> frame) {
                float span = frame.getEndValue() - frame.getStartValue();
                return frame.getStartValue() + span * frame.getInterpolatedKeyframeProgress()
                        + frame.getStartFrame() + frame.getEndFrame() + frame.getLinearKeyframeProgress() + frame.getOverallProgress();
            }
        };
        // Traced: the span is 30 − 10 = 20, times 0.5 gives 10, so the sum is 10 + 10 + 1 + 3 +
        // 0.25 + 0.125 = 24.375. Each of the seven arguments lands in its own term.
        assertEquals(10f + 20f * 0.5f + 1 + 3 + 0.25f + 0.125f,
                between.getValueInternal(1, 3, 10f, 30f, 0.25f, 0.5f, 0.125f), 1e-6f);
    }
}
