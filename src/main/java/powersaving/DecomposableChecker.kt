package powersaving

import android.content.Context
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState

/**
 * The user's power-saving choice for the always-on face (a simpler, "decomposed" face in ambient
 * mode). Off until the user turns it on.
 */
object DecomposableChecker {
    private const val PREF_POWER_SAVING = "power_saving_enabled"

    @JvmStatic
    fun isEnabled(context: Context): Boolean = BooleanPreferenceState(context, PREF_POWER_SAVING).get() ?: false

    @JvmStatic
    fun setPowerSavingEnabled(enabled: Boolean, context: Context) {
        BooleanPreferenceState(context, PREF_POWER_SAVING).set(enabled)
    }

    /** The user accepted power saving where a face asked for it. */
    @JvmStatic
    fun acceptPowerSaving(context: Context) = setPowerSavingEnabled(true, context)
}
