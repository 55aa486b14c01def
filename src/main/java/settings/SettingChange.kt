package settings

import android.app.Activity
import android.content.Intent
import androidx.wear.activity.ConfirmationActivity
import capabilities.WatchfaceCapabilities
import prefs.SettingKey
import prefs.SettingsPreferences

/**
 * Stores a changed watch setting and confirms it on screen; when the confirmation returns, the
 * settings screen shows the new value and sends it to the phone (through its result handler).
 */
internal object SettingChange {
    fun apply(activity: Activity, key: SettingKey, value: String, requestCode: Int) {
        SettingsPreferences.set(activity, key, value)
        WatchfaceCapabilities.current.expectResult { _, controller -> controller.sync(key, value) }
        activity.startActivityForResult(
            Intent(activity, ConfirmationActivity::class.java)
                .putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION),
            requestCode,
        )
    }
}
