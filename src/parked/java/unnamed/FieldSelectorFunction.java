/*
 * A two-argument function that casts its arguments, ignores the first, a RenderContext, and
 * returns the style field of the second, a FontStyle.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FieldSelectorFunction implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        RenderContext renderContext = (RenderContext) first;
        FontStyle font = (FontStyle) second;
        return font.style;
    }
}
