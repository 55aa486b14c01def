package upsell

import android.app.Activity
import android.content.Intent
import android.view.View
import binders.ConfigPresenter
import com.ralvevan.facerrel.ui.dialog.PhoneAppUpsellDialog

/** Offers the phone app: PhoneAppUpsellDialog opens its store page on the phone. */
class PhoneAppUpsellHandler(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        activity.startActivityForResult(Intent(activity, PhoneAppUpsellDialog::class.java), requestCode)
    }
}
