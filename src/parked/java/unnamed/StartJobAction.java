/*
 * When invoked, launches the view model's start job block in its coroutine scope and returns the
 * view model's sync channel without waiting for the job.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StartJobAction implements Function0 {
    public final WatchfaceDetailViewModel viewModel;

    public StartJobAction(WatchfaceDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        WatchfaceDetailViewModel viewModel = this.viewModel;
        CoroutineLaunchers.launch(viewModel.scope, null, null, new StartJobBlock(null, viewModel), 3);
        return viewModel.syncCtaChannel;
    }
}
