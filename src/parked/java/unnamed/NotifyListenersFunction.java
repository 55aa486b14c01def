/*
 * Placement block that places every measured item, then every extra item, in order through the
 * given PlacementScope, passing reverseLayout to each. The scope's placing flag is true while this
 * happens. The block then reads state and returns Unit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotifyListenersFunction implements Function1 {
    public final MutableState state;
    public final List<MeasuredItem> extraItems;
    public final ArrayList<MeasuredItem> items;
    public final boolean reverseLayout;

    public NotifyListenersFunction(MutableState state, ArrayList<MeasuredItem> items, List<MeasuredItem> extraItems, boolean reverseLayout) {
        this.state = state;
        this.items = items;
        this.extraItems = extraItems;
        this.reverseLayout = reverseLayout;
    }

    @Override
    public final Object invoke(Object v) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) v;
        ArrayList<MeasuredItem> items = this.items;
        scope.placing = true;

        // Indexed loop with the size read once, so no iterator is created.
        for (int index = 0, size = items.size(); index < size; ++index) {
            MeasuredItem it = items.get(index);
            it.applyPlacements(scope, this.reverseLayout);
        }

        List<MeasuredItem> extraItems = this.extraItems;
        int extraSize = extraItems.size();

        for (int i = 0; i < extraSize; ++i) {
            MeasuredItem it = extraItems.get(i);
            it.applyPlacements(scope, this.reverseLayout);
        }

        // Reset only on a normal return; if any applyPlacements throws, placing stays true.
        scope.placing = false;
        this.state.getValue();
        return Unit.INSTANCE;
    }
}
