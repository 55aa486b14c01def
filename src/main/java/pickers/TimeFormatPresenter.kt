/*
 * Each click flips the stored hour format and passes the new value to SettingChange, which stores
 * it and confirms it on screen.
 */
package pickers

import android.app.Activity
import android.view.View
import binders.ConfigPresenter
import prefs.SettingKey
import prefs.SettingsPreferences
import time.TimeFormat

/** Switches faces between the 12 and the 24 hour clock. */
class TimeFormatPresenter(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        // An unset value counts as 24 hour, so the first click picks the 12 hour clock.
        val twelve = SettingsPreferences.get(activity, SettingKey.TIME_FORMAT) == TimeFormat.HourFormat.TWELVE_HOUR.toString()
        val next = if (twelve) TimeFormat.HourFormat.TWENTY_FOUR_HOUR else TimeFormat.HourFormat.TWELVE_HOUR
        settings.SettingChange.apply(activity, SettingKey.TIME_FORMAT, next.toString(), requestCode)
    }
}
