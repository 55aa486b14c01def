/*
 * Renders ProductScreen from the stored success state and fragment, treating the first argument as
 * the Composer and ignoring the second; it always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConfigDispatcher implements Function2 {

    public final CommentReportState.Success success;

    public final LooksDetailFragment fragment;

    public ConfigDispatcher(CommentReportState.Success looks, LooksDetailFragment looksDetailFragment, int n) {
        this.success = looks;
        this.fragment = looksDetailFragment;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ComposeScreens.ProductScreen(this.success, this.fragment, composer, BitMaskUtil.changedFlags(1));
        return Unit.INSTANCE;
    }
}
