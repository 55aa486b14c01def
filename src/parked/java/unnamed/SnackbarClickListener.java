/*
 * On click, asks the host app to show a snackbar by broadcasting a ShowSnackbarAction intent
 * limited to the host's package. The snackbar id depends on the watch face. A region-restricted
 * status while the region-restriction feature flag is off selects the region-restriction
 * notifier's id. Every other case selects the hardware-incompatibility id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;

public final class SnackbarClickListener implements View.OnClickListener {

    public final WatchfaceDetailFragment fragment;
    public final WatchfaceObject config;

    public SnackbarClickListener(WatchfaceDetailFragment fragment, WatchfaceObject config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        // The flag is read through the fragment's lazily provided view model before the status is
        // compared.
        final boolean isRegionAllowedFlagEnabled = ((LegacyWatchfaceDetailViewModel) ((LazyDelegate) this.fragment.vm$delegate).getValue())
                .isFeatureFlagEnabledUseCase.execute(((FeatureFlag.RegionRestriction) null).key);
        if (this.config.getStatus() != WatchfaceStatus.RESTRICTED_REGION.getValue() || isRegionAllowedFlagEnabled) {
            //This isn't a region-restricted watch face, or the region restriction flag has been enabled.
            Intent intent = new Intent("ShowSnackbarAction");
            // Setting the package keeps the broadcast inside the host app's own receivers.
            intent.setPackage(this.fragment.requireHostContext().getPackageName());
            intent.putExtra("SnackbarIDExtra", HardwareIncompatibilityNotifier.NOTIFICATION_ID);
            this.fragment
                    .getHostContext()
                    .sendBroadcast(intent);
            return;
        }

        //The watch face is region restricted and the region restriction flag is not enabled.
        Intent intent = new Intent("ShowSnackbarAction");
        intent.setPackage(this.fragment.requireHostContext().getPackageName());
        intent.putExtra("SnackbarIDExtra", RegionRestrictionNotifier.NOTIFICATION_ID);
        this.fragment
                .getHostContext()
                .sendBroadcast(intent);
    }
}
