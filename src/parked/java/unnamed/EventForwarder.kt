/*
 * On every registry change, sends the stored event to the EventSink held in
 * CallbackRegistry.lazyFirst.
 */
package unnamed

import com.ralvevan.facerrel.lib.sync.local.LocalSyncHandler

class EventForwarder(@JvmField val event: TimestampedValue) : LocalSyncHandler.StateCallback {
    override fun onChange(s: CallbackRegistry) {
        (CallbackRegistry.lazyFirst.value as EventSink).send(event)
        event.timestamp.toString()
    }
}
