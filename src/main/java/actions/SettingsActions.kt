package actions

import android.app.Activity
import android.content.Intent
import android.view.View
import binders.ConfigPresenter
import com.ralvevan.facerrel.sync.remote.FirebaseQRCodeActivity
import com.ralvevan.facerrel.ui.dialog.ContinueOnPhoneDialog
import com.ralvevan.facerrel.ui.dialog.PhoneAppUpsellDialog

/** Shows the watch's QR code, which the phone app scans to link the watch. */
class QrCodeAction(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        activity.startActivityForResult(Intent(activity, FirebaseQRCodeActivity::class.java), requestCode)
    }
}

/**
 * Restores the user's purchases: the purchases are the phone app's account's, so the restore goes
 * on in the phone app (the watch's own restore dialog is parked).
 */
class RestorePurchasesAction(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        activity.startActivityForResult(Intent(activity, ContinueOnPhoneDialog::class.java), requestCode)
    }
}

/** The phone app offer on Huawei watches, whose phones get it from their own store page. */
class HuaweiUpsellAction(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        activity.startActivityForResult(Intent(activity, PhoneAppUpsellDialog::class.java), requestCode)
    }
}
