/*
 * Places layout items through a placer when invoked. Every item paired with a fixed packed
 * position is placed first. Then every item paired with a position supplier is placed, and each
 * supplier is called only at that moment. Both lists are walked in index order, and a null list is
 * skipped. Returns Unit, so it can serve as a placement callback.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AnimationTrackApplier implements Function1 {
    public final ArrayList entries;
    public final ArrayList deferredEntries;

    public AnimationTrackApplier(ArrayList arrayList, ArrayList arrayList2) {
        this.entries = arrayList;
        this.deferredEntries = arrayList2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LayoutItem.Placer placer = (LayoutItem.Placer) obj;
        ArrayList arrayList = this.entries;
        int i = 0;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                Pair pair = (Pair) arrayList.get(i2);
                LayoutItem layoutItem = (LayoutItem) pair.component1();
                // The second half of each pair is an IntPosition whose packed long is passed
                // straight to the placer.
                long position = ((IntPosition) pair.component2()).packed;
                LayoutItem.Placer.place(placer, layoutItem, position);
            }
        }
        ArrayList arrayList2 = this.deferredEntries;
        if (arrayList2 != null) {
            int size2 = arrayList2.size();
            // Reuses i, which is still zero here, as the index into the deferred list.
            while (i < size2) {
                Pair pair2 = (Pair) arrayList2.get(i);
                LayoutItem layoutItem2 = (LayoutItem) pair2.component1();
                Function0 function0 = (Function0) pair2.component2();
                // A null supplier places the item at packed position 0 instead of calling
                // anything.
                LayoutItem.Placer.place(placer, layoutItem2, function0 != null ? ((IntPosition) function0.invoke()).packed : 0L);
                i++;
            }
        }
        return Unit.INSTANCE;
    }
}
