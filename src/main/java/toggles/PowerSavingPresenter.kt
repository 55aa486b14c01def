/*
 * Handles a tap on the power saving row. When DecomposableChecker reports it enabled, the tap
 * turns it off and shows the system success confirmation; otherwise it opens PowerSavingDialog.
 */
package toggles

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.wear.activity.ConfirmationActivity
import binders.ConfigPresenter
import com.ralvevan.facerrel.ui.dialog.PowerSavingDialog
import powersaving.DecomposableChecker

/**
 * Turns power saving off at once, or asks for it (PowerSavingDialog) when it is off.
 */
class PowerSavingPresenter(private val activity: Activity) : ConfigPresenter {
    override fun onClick(view: View) {
        if (DecomposableChecker.isEnabled(activity)) {
            DecomposableChecker.setPowerSavingEnabled(false, activity)
            activity.startActivity(
                Intent(activity, ConfirmationActivity::class.java)
                    .putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION)
            )
        } else {
            // This branch changes no setting; it only starts the dialog.
            activity.startActivity(Intent(activity, PowerSavingDialog::class.java))
        }
    }
}
