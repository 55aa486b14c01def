package capabilities

import android.app.Activity
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import connection.ConnectionController
import session.Session
import java.util.concurrent.atomic.AtomicBoolean

/**
 * What the current face can show, so that the settings screen offers only the rows that change
 * it (weather units, time format, sounds, theme). Every face shows weather, time and sounds
 * unless told otherwise; the face's renderer sets its theme properties, and Premium accounts
 * customise them.
 */
class WatchfaceCapabilities {

    @JvmField
    var weatherSupported = true

    @JvmField
    var unitsSupported = true

    @JvmField
    var timeFormatSupported = true

    @JvmField
    val audioSupported = AtomicBoolean(true)

    /** The face whose capabilities these are, and its theme properties (none: no theme). */
    @Volatile
    var watchfaceId: String? = null

    @Volatile
    var themeProperties: List<ThemeProperty<String>> = emptyList()

    /** Whether the face has a theme colour to choose. */
    val themeSupported: Boolean
        get() = themeProperties.any { it.type == ThemeProperty.Type.COLOR }

    private var pendingResultHandler: ResultHandler? = null

    /** Whether an account in [state] may customise the current face's theme. */
    fun isThemeAvailable(state: Session.State): Boolean = themeSupported && state == Session.State.PREMIUM

    /** Hands a screen's result (e.g. a chosen complication) on once; set by the row that asked. */
    @Synchronized
    fun resultHandler(): ResultHandler? = pendingResultHandler.also { pendingResultHandler = null }

    @Synchronized
    fun expectResult(handler: ResultHandler) {
        pendingResultHandler = handler
    }

    fun interface ResultHandler {
        fun handleResult(activity: Activity, controller: ConnectionController)
    }

    companion object {
        @JvmStatic
        @Volatile
        var current = WatchfaceCapabilities()
    }
}
