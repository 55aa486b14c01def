package unnamed;

import kotlin.jvm.functions.Function2;

public final class FieldSelectorFunction2 implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only type-checked; the result comes from the second.
        RenderContext renderContext = (RenderContext) obj;
        // Throws ClassCastException when the second argument is not a ValueEntry.
        return ((ValueEntry) obj2).value;
    }
}
