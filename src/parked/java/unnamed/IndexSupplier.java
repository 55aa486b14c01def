/*
 * Function0 whose type picks the result: 0 formats the target BatteryState's celsius value. Any
 * other value returns the index of the last visible item in the target ConfigData's layout info,
 * or null when no item is visible.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class IndexSupplier implements Function0 {

    public final int type;

    public final Object target;

    public IndexSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return BatteryState.formatCelsius(((BatteryState) this.target).celsius);
            default:
                KeyedIndex keyedIndex = (KeyedIndex) CollectionsKt.lastOrNull(((ConfigData) this.target).getLayoutInfo().getVisibleItems());
                return keyedIndex != null ? Integer.valueOf(keyedIndex.getIndex()) : null;
        }
    }
}
