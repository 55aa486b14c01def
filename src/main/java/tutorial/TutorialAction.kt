package tutorial

import android.app.Activity
import android.content.Intent
import android.view.View
import binders.ConfigPresenter
import com.ralvevan.facerrel.ui.dialog.DailyStyleTutorialWelcomeDialog

/** Starts the watch tutorial again from its first step. */
class TutorialAction(private val activity: Activity) : ConfigPresenter {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, DailyStyleTutorialWelcomeDialog::class.java))
    }
}
