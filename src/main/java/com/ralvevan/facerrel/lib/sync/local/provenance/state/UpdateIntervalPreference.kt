package com.ralvevan.facerrel.lib.sync.local.provenance.state

import android.content.Context
import java.util.concurrent.TimeUnit

class UpdateIntervalPreference @JvmOverloads constructor(context: Context,
                                                         preferenceKey: String,
                                                         private val interval: Long = 1,
                                                         private val timeUnit: TimeUnit = TimeUnit.HOURS) : State<Boolean> {

    private val lastUpdateState = LongCommitPreferenceState(context, preferenceKey)

    /**
     * Determines whether an update is overdue.
     */
    override fun get(): Boolean {
        // With no saved time, 0 is used, so the first check is always overdue. With the one-hour
        // default, an update at 10:00 becomes overdue after 11:00.
        return System.currentTimeMillis() > ((lastUpdateState.get() ?: 0L) + timeUnit.toMillis(interval))
    }

    /**
     * Notifies the object if an update has just completed and time
     * should be reset.
     */
    override fun set(state: Boolean) {
        // Passing false leaves the stored time unchanged, so set cannot mark an update as due
        // again.
        if (state) {
            lastUpdateState.set(System.currentTimeMillis())
        }
    }

}
