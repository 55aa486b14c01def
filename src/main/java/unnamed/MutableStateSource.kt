package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A value that views observe: [set] stores it and tells each listener, on the main thread.
 */
open class MutableStateSource<T : Any>(initial: T) {
    @Volatile
    var value: T = initial
        private set

    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

    fun set(value: T?) {
        if (value == null) return
        this.value = value
        val main = Handler(Looper.getMainLooper())
        for (listener in listeners) {
            if (Looper.myLooper() == Looper.getMainLooper()) listener(value) else main.post { listener(value) }
        }
    }

    /** Calls [listener] now with the current value and again on each change. */
    fun observe(listener: (T) -> Unit) {
        listeners.add(listener)
        listener(value)
    }
}
