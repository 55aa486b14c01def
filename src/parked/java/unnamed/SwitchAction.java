/*
 * Function0 that selects one of two actions by kind: kind 0 launches a PurchaseJob in the
 * coroutine scope held in first and returns true, and any other kind records a preference and
 * returns Unit.
 */
package unnamed;

import android.preference.PreferenceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchAction implements Function0 {

    public final int kind;

    public final Object first;

    public final Object second;

    public SwitchAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // The casts depend on kind: kind 0 needs first to be a CoroutineScope2 and second a
        // ScopeHolder, while other kinds need first to be a GenericMessageDialogFragment; a
        // mismatch throws ClassCastException.
        switch (this.kind) {
            case 0: {
                CoroutineBuilders.launch((CoroutineScope2) this.first, null, null, new PurchaseJob((ScopeHolder) this.second, null), 3);
                return true;
            }

            default: {
                // Remember that the rationale for the Bluetooth connect permission was denied
                PreferenceManager.getDefaultSharedPreferences(((GenericMessageDialogFragment) this.first).requireContext()).edit().putBoolean("didDenyRationaleKeyandroid.permission.BLUETOOTH_CONNECT", true).apply();
                return Unit.INSTANCE;
            }
        }
    }
}
