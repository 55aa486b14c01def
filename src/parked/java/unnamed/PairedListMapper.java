/*
 * A two-argument function that turns a value store entry into a two-element list. The list holds
 * the entry's first value unchanged and its second value saved with the list saver in the given
 * render context.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class PairedListMapper implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        RenderContext renderContext = (RenderContext) obj;
        ValueStore.Entry entry = (ValueStore.Entry) obj2;
        return CollectionsKt.arrayListOf(entry.first, SaverDefaults.save(entry.second, SaverDefaults.listSaver, renderContext));
    }
}
