package unnamed;

import com.ralvevan.facerrel.lib.sync.local.LocalSyncHandler;

/**
 * A settings callback that stops the registry it receives.
 */
public final class SyncListener implements LocalSyncHandler.SettingsCallback {

    /**
     * Every result received is stopped; a null result would throw.
     */
    @Override
    public final void onResult(CallbackRegistry result) {
        result.dispatchStop();
    }
}
