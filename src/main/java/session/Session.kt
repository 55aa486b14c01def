package session

import android.content.Context
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState

/**
 * The watch user's session: the account's state as the phone last sent it (its Pro, Plus and
 * Premium flags).
 */
class Session private constructor(private val context: Context) {

    /** The signed-in account. */
    inner class Account {
        val state: State
            get() = if (listOf("PRO_STATE", "PLUS_STATE", "PREMIUM_STATE")
                    .any { BooleanPreferenceState(context, it).get() == true }) State.PREMIUM else State.FREE
    }

    enum class State {
        FREE,
        PREMIUM,
    }

    val account = Account()

    companion object {
        /** The session of the running app. */
        @JvmStatic
        val instance: Session
            get() = Session(App.getInstance().applicationContext)
    }
}
