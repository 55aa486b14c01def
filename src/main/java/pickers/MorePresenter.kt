package pickers

import android.app.Activity
import android.content.Intent
import android.view.View
import binders.ConfigPresenter
import com.ralvevan.facerrel.ui.dialog.ContinueOnPhoneDialog

/** More of the face's settings are in the phone app: says so and opens it there. */
class MorePresenter(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        activity.startActivityForResult(Intent(activity, ContinueOnPhoneDialog::class.java), requestCode)
    }
}
