package unnamed

import android.content.Context
import android.content.Intent
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState
import java.util.concurrent.TimeUnit

/**
 * What the face cycling (CyclerService) keeps between its alarms: the cycle that runs, the face it
 * sent last and the interval that the user chose (prefShuffleInterval, in minutes). A cycle that
 * starts or stops is told to the screens (StartedCyclingReceiver, StoppedCyclingReceiver).
 */
class CycleStore private constructor(private val context: Context) {

    /** The ID of the cycle that runs; null when none does. */
    @JvmField
    val pendingCycleId = StringPreferenceState(context, "CycleStore.PendingCycleId")

    /** The face that the running cycle sent last. */
    @JvmField
    val lastWatchfaceId = StringPreferenceState(context, "CycleStore.LastWatchfaceId")

    @JvmField
    val intervalMinutes = LongPreferenceState(context, "prefShuffleInterval")

    fun isCycling(cycleId: String?): Boolean = cycleId != null && cycleId == pendingCycleId.get()

    /**
     * Makes [cycleId] the running cycle, in place of the one that ran (which is told as stopped,
     * with a new one starting); false when it already runs.
     */
    @Synchronized
    fun markStarted(cycleId: String): Boolean {
        val previous = pendingCycleId.get()
        if (previous == cycleId) return false
        if (previous != null) broadcastStopped(previous, true)
        pendingCycleId.set(cycleId)
        lastWatchfaceId.set(null)
        setCycling(cycleId, true)
        return true
    }

    /** Tells the screens that the cycle [cycleId] started or stopped. */
    fun setCycling(cycleId: String, cycling: Boolean) {
        if (cycling) {
            context.sendBroadcast(Intent("CyclerService.StartedCycling").setPackage(context.packageName).putExtra("CycleIDExtra", cycleId))
        } else {
            broadcastStopped(cycleId, false)
        }
    }

    private fun broadcastStopped(cycleId: String, isStartingNewCycle: Boolean) {
        context.sendBroadcast(
            Intent("CyclerService.StoppedCycling").setPackage(context.packageName)
                .putExtra("CycleIDExtra", cycleId)
                .putExtra("IsStartingNewCycleExtra", isStartingNewCycle)
        )
    }

    companion object {
        /** The unit of the cycling interval. */
        @JvmField
        val defaultTimeUnit: TimeUnit = TimeUnit.MINUTES

        private var instance: CycleStore? = null

        /** The store of the running application (a new one when the application is another). */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CycleStore {
            val appContext = context.applicationContext
            return instance?.takeIf { it.context === appContext } ?: CycleStore(appContext).also { instance = it }
        }
    }
}
