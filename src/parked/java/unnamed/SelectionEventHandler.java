/*
 * Tap handler for a text field. It hides the keyboard when the state is not loading, and otherwise
 * shows the connection popup if one exists. When the state is loading and the handler is enabled,
 * it either moves the caret to the tapped offset or, if the status is already Selection, hands the
 * tap to the selection manager.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionEventHandler implements Function1 {
    public final ViewModelState state;
    public final KeyboardController controller;
    public final boolean enabled;
    public final SelectionManager selectionHandler;
    public final OffsetMapper offsetMapper;

    public SelectionEventHandler(ViewModelState state, KeyboardController controller, boolean enabled, SelectionManager selectionHandler, OffsetMapper offsetMapper) {
        this.state = state;
        this.controller = controller;
        this.enabled = enabled;
        this.selectionHandler = selectionHandler;
        this.offsetMapper = offsetMapper;
    }

    @Override
    public final Object invoke(Object obj) {
        TapEvent event = (TapEvent) obj;

        ViewModelState viewState = this.state;
        if (!viewState.isLoading()) {
            KeyboardController.hide(this.controller);
        } else {
            ToolbarPopup popup = viewState.connectionMonitor;
            if (popup != null) {
                popup.show();
            }
        }

        if (viewState.isLoading() && this.enabled) {
            if (viewState.getStatus() != HandleMode.Selection) {
                LayoutSnapshot layout = viewState.getSelection();
                if (layout != null) {
                    // The tap position becomes a layout offset, and offsetMapper turns that offset
                    // back into one in the original text.
                    int value = layout.getOffsetForPosition(event.position, true);
                    int offset = this.offsetMapper.toOriginal(value);

                    // The new value is built with the same offset at both ends of the range, then
                    // pushed through refreshHandler.
                    EditValue newValue = EditValue.copy(viewState.stateHolder.value, null, CheckUtils.rangeOf(offset, offset), 5);
                    viewState.refreshHandler.invoke(newValue);

                    // Cursor status is set only for non-empty text. A tap on empty text updates
                    // the value but leaves the status as it was.
                    if (viewState.dataSource.text.value.length() > 0) {
                        viewState.statusState.setValue(HandleMode.Cursor);
                    }
                }
            } else {
                // Already in Selection status, so the tap goes to the selection manager instead of
                // moving the caret.
                this.selectionHandler.onPointer(event);
            }
        }
        return Unit.INSTANCE;
    }
}
