package settingsitems

import android.content.Context
import android.view.View
import android.widget.TextView
import binders.ConfigBinder
import binders.ConfigPresenter
import com.ralvevan.facerrel.R

/** The watch settings' row that offers the phone app. */
class PhoneAppItemController(presenter: ConfigPresenter) : ConfigBinder(R.string.wear_settings_phone_app, presenter) {
    override fun valueText(value: Any?): CharSequence? = null
}

/** The watch settings' row that shows the app's version. */
class VersionItemController : ConfigBinder(R.string.wear_settings_version, null)

/**
 * A watch settings row that starts an action: its value is the row's title and icon
 * (string and drawable resources), a tap runs the action.
 */
class ActionItemController(presenter: ConfigPresenter) : ConfigBinder(0, presenter) {
    override fun titleText(context: Context, value: Any?): CharSequence =
        context.getString((value as Pair<*, *>).first as Int)

    override fun valueText(value: Any?): CharSequence? = null

    override fun bind(view: View, value: Any?) {
        super.bind(view, value)
        val icon = (value as Pair<*, *>).second as Int
        view.findViewById<TextView>(R.id.setting_title).setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }
}
