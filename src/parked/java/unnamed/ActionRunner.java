/*
 * Runs one of two deferred actions on a stored target and returns Unit, so it can serve as a
 * Kotlin no-argument function. Kind 0 treats the target as a watchface detail fragment and
 * launches a load job in its view model's scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;

/**
 * A Function0 which runs one of two actions on the provided object instance, chosen by kind,
 * and returns Unit.
 */
public final class ActionRunner implements Function0 {

    public final int kind;
    public final Object target;

    public ActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                LegacyWatchfaceDetailViewModel viewModel = (LegacyWatchfaceDetailViewModel)
                        ((LazyValue) ((WatchfaceDetailFragment) target).viewModelDelegate).getValue();
                CoroutineBuilders.launch(viewModel.scope, null, null, new LoadJob(viewModel, null), 3);
                return Unit.INSTANCE;
            // Every kind other than 0 lands here, so the target must then be a ScopeOwner or the
            // cast throws ClassCastException.
            default:
                ((ScopeOwner) target).performAction();
                return Unit.INSTANCE;
        }
    }

}
