/*
 * Function0 whose type picks the result: 0 wraps DtsUtil.lerp of Dimens.start, Dimens.end and the
 * target's fraction in a new FloatState. Any other value builds a new descriptor on each call,
 * with elements taken from the target StateSerializer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StateSupplier implements Function0 {

    public final int type;

    public final Object target;

    public StateSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                return new FloatState(DtsUtil.lerp(Dimens.start, Dimens.end, ((Dimens$Fraction) obj).invoke()));
            default:
                return DescriptorBuilder.build("io.facer.kmm.domain.model.WatchConnectionState", SerialKinds.Kind.INSTANCE, new SerialDescriptor[0], new ElementsBuilder((StateSerializer) obj));
        }
    }
}
