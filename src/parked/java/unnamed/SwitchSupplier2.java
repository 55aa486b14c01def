/*
 * Function0 whose behaviour depends on kind. With 0, it treats the owner as a
 * PremiumClaimViewModel, launches a ClaimAllAccessCoroutine on its scope and returns its events.
 * Any other value returns the infoChannel of a WatchfaceDetailViewModel. The owner must match the
 * kind, or the cast throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SwitchSupplier2 implements Function0 {
    public final int kind;
    public final EY3 owner;

    public SwitchSupplier2(EY3 viewModel, int kind) {
        this.kind = kind;
        this.owner = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PremiumClaimViewModel claimViewModel = (PremiumClaimViewModel) this.owner;
                kL3.e(claimViewModel.scope, null, null, new ClaimAllAccessCoroutine(claimViewModel, null), 3);
                return claimViewModel.events;
            default:
                return ((WatchfaceDetailViewModel) this.owner).infoChannel;
        }
    }
}
