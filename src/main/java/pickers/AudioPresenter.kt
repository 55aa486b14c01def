package pickers

import android.app.Activity
import android.view.View
import binders.ConfigPresenter
import prefs.SettingKey
import prefs.SettingsPreferences

/** Turns the faces' and the daily mix's sounds on or off (on until turned off). */
class AudioPresenter(private val activity: Activity, private val requestCode: Int) : ConfigPresenter {
    override fun onClick(view: View) {
        val on = SettingsPreferences.get(activity, SettingKey.AUDIO)?.toBoolean() ?: true
        settings.SettingChange.apply(activity, SettingKey.AUDIO, (!on).toString(), requestCode)
    }
}
