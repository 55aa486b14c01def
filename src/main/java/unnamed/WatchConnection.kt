package unnamed

import com.garmin.android.connectiq.ConnectIQ
import com.garmin.android.connectiq.IQApp
import com.garmin.android.connectiq.IQDevice

/** A live link to one Garmin watch: the Connect IQ SDK instance, the watch, and the face runtime on it. */
class WatchConnection(
    val connectIq: ConnectIQ,
    val device: IQDevice,
    val app: IQApp,
)
