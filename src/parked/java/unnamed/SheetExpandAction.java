/*
 * When invoked, asks the sheet's drag state whether moving to partially expanded is allowed and,
 * only if it is, launches a coroutine in the given scope that runs the sheet expansion block. It
 * returns true in either case.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SheetExpandAction implements Function0 {

    public final ModalSheetState state;
    public final CoroutineScope2 scope;

    public SheetExpandAction(ModalSheetState state, CoroutineScope2 scope) {
        this.state = state;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        boolean contains = state.anchoredDraggableState.confirmStateChange.invoke(AnchorState.PartiallyExpanded).booleanValue();
        ModalSheetState modalSheetState = state;
        if (contains) {
            CoroutineLaunchers.launch(scope, null, null, new SheetExpandBlock(modalSheetState, null), 3);
        }
        return Boolean.TRUE;
    }
}
