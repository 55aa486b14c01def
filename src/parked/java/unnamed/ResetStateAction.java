/*
 * Resets a screen when invoked: it clears the primary and secondary values, moves focus through
 * the focus controller and hides the displayable if one was given, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Clears both values of the screen state, requests focus and hides the optional callback.
 */
public final class ResetStateAction implements Function0 {

    public final ScreenState state;
    public final FocusController helper;
    public final Displayable callback;

    public ResetStateAction(ScreenState state, FocusController helper, Displayable callback) {
        this.state = state;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        ScreenState state = this.state;
        state.primaryValue.setValue(null);
        state.secondaryValue.setValue(null);
        helper.requestFocus();
        Displayable callback = this.callback;

        // The displayable is optional; when it is null, only the state and focus reset happen.
        if (callback != null) {
            callback.hide();
        }

        return Unit.a;
    }
}
