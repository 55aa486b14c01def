/*
 * Watches a view model's connection results while the detail fragment is started, and on each true
 * result drives the Bluetooth connect permission request. If the fragment reports that a rationale
 * should be shown, it first opens a rationale dialog with three button labels. Otherwise it
 * launches the permission request directly. Once the stored deny flag is set, neither path runs.
 */
package unnamed

import android.os.Bundle
import android.preference.PreferenceManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment

class BluetoothPermissionObserver(
    private val fragment: WatchfaceDetailFragment,
    private val viewModel: WatchConnectionViewModel2,
    private val permissionHelper: PermissionRequestHandler
) {
    suspend fun observe() {
        // The block is cancelled when the fragment drops below STARTED and runs again on the next
        // start, so the flow is collected afresh each time.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.connectionResultsState.collect {
                if (it) {

                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(permissionHelper.context)
                    // Once the rationale has been declined, the permission is not asked for again
                    if (permissionHelper.fragment.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT") && !sharedPreferences.getBoolean("didDenyRationaleKeyandroid.permission.BLUETOOTH_CONNECT", false)) {
                        // Explain why the permission is needed before asking for it
                        val context = permissionHelper.context
                        val positiveText = context.getString(2131886446)
                        val negativeText = context.getString(2131886443)
                        val neutralText = context.getString(2131886441)
                        val bundle = Bundle()
                        bundle.putString("messageKey", "Rationale text")
                        bundle.putString("positiveTextKey", positiveText)
                        bundle.putString("negativeTextKey", negativeText)
                        bundle.putString("neutralTextKey", neutralText)
                        val dialog = PermissionRationaleDialog()
                        dialog.arguments = bundle
                        dialog.onPositive = PermissionHandlerCallback(permissionHelper, 0)
                        // Both button callbacks wrap the same helper, and the negative one also
                        // receives the dialog.
                        dialog.onNegative = PermissionDialogCallback(1, dialog, permissionHelper)
                        dialog.show(permissionHelper.fragment.L(), "android.permission.BLUETOOTH_CONNECTDialog")
                    } else if (!sharedPreferences.getBoolean("didDenyRationaleKeyandroid.permission.BLUETOOTH_CONNECT", false)) {
                        // Reached when no rationale is due and the deny flag is unset, so the
                        // permission is requested straight away.
                        permissionHelper.permissionLauncher.m("android.permission.BLUETOOTH_CONNECT")
                    }
                }
            }
        }
    }
}
