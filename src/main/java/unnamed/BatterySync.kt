package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.model.BatteryState
import com.ralvevan.facerrel.lib.sync.local.provenance.battery.BatteryDataSource

/**
 * Sends the phone's battery to the watch, whose faces show it.
 */
object BatterySync {

    /**
     * Reads the phone's battery and sends it to the paired watch; the result holds what was read.
     */
    fun sync(context: Context): FetchResult<BatteryState> {
        val source = BatteryDataSource.getLocalInstance(context, BatteryState.DeviceType.PHONE)
            ?: return FetchResult.Failure(AppException("battery_unavailable", null))
        source.updateAsync()
        return FetchResult.Success(source.state)
    }
}
