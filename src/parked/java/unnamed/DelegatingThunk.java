/*
 * Wraps one of two zero-argument actions chosen by an integer tag. Tag 0 runs a wrapped Function0
 * and yields Unit; any other tag refreshes subscription details on a GoPremiumViewModel and yields
 * its subscription state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingThunk implements Function0 {

    public final Object target;
    public final int type;

    public DelegatingThunk(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch(type) {
            case 0: {
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            default: {
                final GoPremiumViewModel viewModel = (GoPremiumViewModel) target;
                viewModel.fetchSubscriptionDetails(false);
                return viewModel.subscriptionState;
            }
        }
    }
}
