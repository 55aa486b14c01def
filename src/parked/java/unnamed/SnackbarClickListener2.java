/*
 * Handles a click by asking the fragment's view model to connect to the watch, then broadcasting a
 * show-snackbar intent that carries the sync success snackbar ID as an extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;

public final class SnackbarClickListener2 implements android.view.View.OnClickListener {

    public final WatchfaceDetailFragment fragment;


    public SnackbarClickListener2(WatchfaceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        WatchfaceDetailFragment currentFragment = fragment;

        WatchConnectionViewModel2 viewModel = (WatchConnectionViewModel2) ((LazyValue) currentFragment.viewModelLazy).getValue();
        viewModel.establishWatchConnection();

        final String actionName;
        final int snackbarID;

        actionName = "ShowSnackbarAction";

        snackbarID = SyncSuccessSnackbar.ID;

        Intent broadcast = new Intent(actionName);
        // setPackage limits the broadcast to one package, named by the fragment's w0() result, so
        // receivers in other packages do not get it.
        broadcast.setPackage(currentFragment.w0().getPackageName());
        broadcast.putExtra("SnackbarIDExtra", snackbarID);
        currentFragment.K().sendBroadcast(broadcast);
    }
}
