package actions

import android.app.Activity
import android.content.Intent
import android.view.View
import binders.ConfigPresenter
import com.ralvevan.facerrel.sync.remote.FirebaseQRCodeActivity
import com.ralvevan.facerrel.ui.dialog.PhoneAppUpsellDialog
import com.ralvevan.facerrel.ui.dialog.RestorePurchasesDialog

/** Shows the watch's QR code, which the phone app scans to link the watch. */
class QrCodeAction(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        activity.startActivityForResult(Intent(activity, FirebaseQRCodeActivity::class.java), requestCode)
    }
}

/** Restores the user's store purchases on the watch (RestorePurchasesDialog). */
class RestorePurchasesAction(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        activity.startActivityForResult(Intent(activity, RestorePurchasesDialog::class.java), requestCode)
    }
}

/** The phone app offer on Huawei watches, whose phones get it from their own store page. */
class HuaweiUpsellAction(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        activity.startActivityForResult(Intent(activity, PhoneAppUpsellDialog::class.java), requestCode)
    }
}
