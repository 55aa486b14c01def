/*
 * ConnectIQ message listener that forwards incoming messages to a device session: a null list is
 * ignored, non-map items are dropped, and every map is published, in list order, on the session's
 * events.
 */
package unnamed

import com.garmin.android.connectiq.ConnectIQ
import com.garmin.android.connectiq.IQApp
import com.garmin.android.connectiq.IQDevice

class MessageListenerAdapter(val listener: ConnectIqWatchLinkDataSource.DeviceSession) : ConnectIQ.IQApplicationEventListener {

    override fun onMessageReceived(device: IQDevice?, app: IQApp?, list: List<Any?>?, status: ConnectIQ.IQMessageStatus?) {
        if (list != null) {
            val mapValues = ArrayList<Map<*, *>>()

            for (item in list) {
                if (item is Map<*, *>) {
                    mapValues.add(item)
                }
            }

            for (rawMap in mapValues) {
                listener.events.publish(rawMap)
            }
        }
    }
}
