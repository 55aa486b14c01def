/*
 * A lifecycle observer that calls a() on each listener in the array on every event, in two full
 * passes; it never reads the source or the event.
 */
package unnamed

import java.util.HashMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAdapters(generatedAdapters: Array<uT0>) :
    LifecycleEventObserver {

    @JvmField
    val listeners: Array<uT0> = generatedAdapters

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        HashMap<String, Int>()
        for (listener in listeners) {
            listener.a()
        }
        for (listener in listeners) {
            listener.a()
        }
    }
}
