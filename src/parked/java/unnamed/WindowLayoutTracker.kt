/*
 * Converts incoming window layout info into WindowLayout values, caches the latest one and pushes
 * it to listeners. Adding a listener replays the cached layout first, and both paths hold one
 * lock, so a listener added during an update gets each layout exactly once.
 */
package unnamed

import android.content.Context
import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.reflection.Consumer2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WindowLayoutTracker(val context: Context) : ValueSink, Consumer2<Any> {
    var windowLayoutInfo: WindowLayout? = null

    val lock = ReentrantLock()
    /**
     * LinkedHashSet keeps delivery in registration order and ignores a listener added twice.
     */
    val listeners = LinkedHashSet<Any>()

    fun addListener(listener: LayoutListener) {
        lock.withLock {
            windowLayoutInfo?.let { listener.accept(it) }
            listeners.add(listener)
        }

    }

    override fun accept(value: Any) {
        lock.withLock {
            WindowLayoutMapper.toWindowLayout(context,value as WindowLayoutInfo)
                .apply {
                    this@WindowLayoutTracker.windowLayoutInfo = this
                    listeners.forEach {
                        (it as ValueSink).accept(this)
                    }
                }
        }
    }
}
