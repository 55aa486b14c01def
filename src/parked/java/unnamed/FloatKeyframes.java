/*
 * Keyframe list of float values; each call to createAnimation builds a new FloatAnimation over the
 * stored keyframes.
 */
package unnamed;

import java.util.List;

public final class FloatKeyframes extends AnimatableValueBase<Float, Float> {
    @Override // unnamed.AnimatableValueBase
    public final FloatAnimation createAnimation() {
        return new FloatAnimation(this.keyframes);
    }

    public FloatKeyframes() {
        super(null);
        throw null;
    }

    public FloatKeyframes(List list) {
        super(list);
    }
}
