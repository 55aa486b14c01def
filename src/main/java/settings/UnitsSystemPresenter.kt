/*
 * Flips the stored unit system on each tap and passes the new value to SettingChange under request
 * code 4.
 */
package settings

import android.app.Activity
import android.view.View
import binders.ConfigPresenter
import prefs.SettingKey
import prefs.SettingsPreferences
import units.UnitSystem

/** Switches the units that faces show between metric and imperial. */
class UnitsSystemPresenter(private val activity: Activity) : ConfigPresenter {
    override fun onClick(view: View) {
        // Anything but IMPERIAL's text, even no stored value, counts as metric, so the next value
        // is IMPERIAL.
        val imperial = SettingsPreferences.get(activity, SettingKey.UNIT_SYSTEM) == UnitSystem.IMPERIAL.toString()
        val next = if (imperial) UnitSystem.METRIC else UnitSystem.IMPERIAL
        SettingChange.apply(activity, SettingKey.UNIT_SYSTEM, next.toString(), REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 4
    }
}
