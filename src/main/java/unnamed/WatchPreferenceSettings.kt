package unnamed

import android.content.Context
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation
import com.ralvevan.facerrel.lib.utils.async.SimpleRxBackgroundOp
import org.json.JSONObject

/**
 * The analog smooth seconds switch of the settings screen: its new state goes to the watch as an
 * asynchronous preference sync ({"preferenceKey": "prefSmoothSeconds", "value": "true"/"false"}).
 */
class SmoothSecondsSetting {
    fun update(context: Context?, preference: Preference) {
        val ctx = context?.applicationContext ?: return
        val checked = (preference as? TwoStatePreference)?.isChecked ?: return
        val message = JSONObject().put("preferenceKey", preference.key).put("value", checked.toString()).toString()
        val task = SendStringMessageOperation(ctx, "/facer/ASYNC_PREFERENCE_SYNC_EVENT_PATH")
        SimpleRxBackgroundOp({ task.execute(message) }, {}).execute()
    }
}

/**
 * The weather units list of the settings screen: the chosen entry is the summary, and the value
 * ("0" metric, "1" imperial, as the phone's weather requests read it) is stored as the synced
 * WeatherUnit setting (then sent to the watch), as the customise panel's unit choice is.
 */
class WeatherUnitsSetting {
    fun update(context: Context?, preference: Preference) {
        val ctx = context ?: return
        (preference as? ListPreference)?.let { listPref ->
            listPref.summary = listPref.entry?.toString()
            listPref.value?.let { value ->
                SettingItem.setStoredValue(ctx, SettingItem.SettingType.TEMPERATURE_SCALE, value)
            }
        }
    }
}

/**
 * The shuffle interval list of the settings screen: the chosen entry is the summary. The value stays
 * where the preference stored it (prefShuffleInterval, minutes), which the face cycling reads
 * (CycleStore.intervalMinutes).
 */
object ShuffleIntervalSetting {
    fun update(context: Context?, preference: Preference) {
        if (context == null) return
        (preference as? ListPreference)?.let { listPref ->
            listPref.summary = listPref.entry?.toString()
        }
    }
}
