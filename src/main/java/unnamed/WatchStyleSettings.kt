package unnamed

import android.content.Context
import android.view.Gravity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation
import com.ralvevan.facerrel.lib.utils.async.SimpleRxBackgroundOp
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * The watch style settings of the phone's settings screen (Ok Google and status bar placement,
 * peek card mode): [sendWatchStyleChange] sends all three, as stored, to the watch.
 */
open class WatchStyleSettings {
    constructor()

    constructor(type: Int)

    companion object {
        /**
         * Null, empty or unrecognized strings yield top center. Matching ignores case under the
         * default locale, so "Bottom Right" gives BOTTOM or RIGHT.
         */
        fun parseGravity(gravityString: String?): Int {
            var gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            if (gravityString == null || "" == gravityString) {
                return gravity
            }
            when (gravityString.lowercase(Locale.getDefault())) {
                "top left" -> gravity = Gravity.TOP or Gravity.LEFT
                "top right" -> gravity = Gravity.TOP or Gravity.RIGHT
                "center left" -> gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                "center right" -> gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                "center" -> gravity = Gravity.CENTER
                "bottom left" -> gravity = Gravity.BOTTOM or Gravity.LEFT
                "bottom right" -> gravity = Gravity.BOTTOM or Gravity.RIGHT
                "bottom center" -> gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            return gravity
        }
    }

    open fun sendWatchStyleChange(context: Context?, mWatchfaceConfigReceiver: Preference?) {
        var json: JSONObject? = null
        var jsonString = ""
        // Without a context nothing is read or sent.
        if (context == null) {
            return
        }
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // Missing preferences fall back to top-center gravity for both positions and to false for
        // large peek cards.
        val okGooglePosition = sp.getString("okgoogle_placement", null)
        val statusBarPosition = sp.getString("statusbar_placement", null)
        val peekCardMode = sp.getBoolean("peekcard_mode", false)
        val okGoogleGravity = parseGravity(okGooglePosition)
        val statusBarGravity = parseGravity(statusBarPosition)
        val styleJson = JSONObject()
        try {
            styleJson.put("okGooglePosition", okGoogleGravity)
            styleJson.put("statusBarPosition", statusBarGravity)
            styleJson.put("hasLargePeekCards", peekCardMode)
            json = styleJson;
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // json stays null only if a put threw; jsonString then stays empty and no change is sent.
        if (json != null) {
            jsonString = json.toString()
        }
        if (!jsonString.isEmpty()) {
            // The payload carries both gravity values as ints and the peek card flag as a boolean.
            // The message goes out off the main thread, as the setting sync's messages do.
            val task = SendStringMessageOperation(context.applicationContext, "/facer/WATCHSTYLE_CHANGE")
            SimpleRxBackgroundOp({ task.execute(jsonString) }, {}).execute()
        }
    }
}
