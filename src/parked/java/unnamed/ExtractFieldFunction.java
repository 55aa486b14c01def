/*
 * Two-argument function that casts its first argument to RenderContext, otherwise ignores it, and
 * returns the second argument's value field.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ExtractFieldFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        RenderContext renderContext = (RenderContext) obj;
        ValueHolder holder = (ValueHolder) obj2;
        return holder.value;
    }
}
