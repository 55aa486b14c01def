/*
 * Advances an animation by one frame from a frame time in milliseconds. It picks a time value for
 * the spec, asks the spec for a new value and velocity, and writes both back into the shared
 * FrameAnimationState. It then passes the change in value to onFrame.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpringFrameHandler implements Function1 {
    public final FrameAnimationState $anim;
    public final float $epsilon;
    public final Function1 $onFrame;

    public SpringFrameHandler(FrameAnimationState $anim, float $epsilon, Function1 $onFrame) {
        this.$anim = $anim;
        this.$epsilon = $epsilon;
        this.$onFrame = $onFrame;
    }

    @Override
    public final Object invoke(Object p1) {
        long frameTimeMillis = (Long) p1;
        long animationTimeNanos;
        // Long.MIN_VALUE marks a state that has had no frame yet; the first frame becomes the
        // reference time, so its elapsed time is zero.
        if (this.$anim.startTime == Long.MIN_VALUE) {
            this.$anim.startTime = frameTimeMillis;
        }
        Ne lastDisplacement = new Ne(this.$anim.value);
        float f = this.$epsilon;
        if (f == 0.0f) {
            Ne currentValue$iv = new Ne(this.$anim.value);
            animationTimeNanos = this.$anim.spec.b(currentValue$iv, FrameAnimationState.targetVector, this.$anim.velocityVector);
        } else {
            // startTime is reset on every frame, so this is the time since the previous frame
            // divided by epsilon and rounded, e.g. (1016 - 1000) / 2 = 8.
            animationTimeNanos = MathUtils.roundToLong((frameTimeMillis - this.$anim.startTime) / f);
        }
        float newValue = this.$anim.spec.g(animationTimeNanos, lastDisplacement, FrameAnimationState.targetVector, this.$anim.velocityVector).a;
        this.$anim.velocityVector = this.$anim.spec.f(animationTimeNanos, lastDisplacement, FrameAnimationState.targetVector, this.$anim.velocityVector);
        this.$anim.startTime = frameTimeMillis;
        // the callback receives how far the value moved back since the previous frame
        float delta = this.$anim.value - newValue;
        this.$anim.value = newValue;
        this.$onFrame.invoke(Float.valueOf(delta));
        return Unit.INSTANCE;
    }
}
