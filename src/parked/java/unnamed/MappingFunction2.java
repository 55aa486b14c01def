/*
 * Function1 selected by mode: mode 0 wraps a Float in a new AnimatedFloat; other modes return true
 * unless the argument is a StateEntry of kind 2, so null yields true.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MappingFunction2 implements Function1 {
    public final int mode;

    public MappingFunction2(int n) {
        this.mode = n;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0: {
                Float value = (Float) object;
                return new AnimatedFloat(new AnimatableValue<Float, AnimationVector>(value, VectorConverters.FLOAT, null, 12));
            }
            default: {
                StateEntry entry = (StateEntry) object;
                return !(entry != null && entry.kind == 2);
            }
        }
    }
}
