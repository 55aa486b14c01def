/*
 * A shared one-argument function that casts its input to CallableMemberDescriptor and reads its
 * value type. A null type throws instead of being returned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ElementLookupLambda extends Lambda implements Function1 {

    public static final ElementLookupLambda INSTANCE = new ElementLookupLambda(1);

    public ElementLookupLambda(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        CallableDescriptor descriptor = (CallableMemberDescriptor) obj;
        ValueType type = descriptor.getValueType();
        Intrinsics.checkNotNull(type);
        return type;
    }
}
