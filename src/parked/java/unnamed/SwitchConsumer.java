/*
 * Consumes a value in one of two ways chosen by kind. Kind 0 forwards the value to a ClearSky
 * callback target. Any other kind treats the value as a load error for a watchface detail
 * fragment, logs it and marks the fragment's sync status as no longer in progress.
 */
package unnamed;

import android.util.Log;

import com.ralvevan.facerrel.lib.engine.render.clearsky.test.ClearSkyTestActivity;
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;

/**
 * A consumer which handles the accepted object in one of two ways, chosen by kind.
 */
public final class SwitchConsumer implements Acceptor {

    public final int kind;
    public final Object target;

    public SwitchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        Object target = this.target;

        switch (kind) {
            case 0:
                int defaultState = ClearSkyTestActivity.DEFAULT_STATE;
                ((ClearSkyCallback) target).invoke(object);
                break;
            default:
                Throwable throwable = (Throwable) object;
                WatchfaceDetailFragment fragment = (WatchfaceDetailFragment) target;

                Log.w(WatchfaceDetailFragment.class.getSimpleName(),
                        "Failed to fetch Price form Cache due to Exception; aborting.", throwable);
                SyncViewModel viewModel = fragment.syncStatusController;
                // Clearing inProgress before notifyChanged lets observers see the finished state
                // when they are notified.
                viewModel.inProgress = false;
                viewModel.notifyChanged();
                break;
        }
    }
}
