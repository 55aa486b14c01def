package flow

import observers.FlowObserverAdapter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A source of one value for a screen (a settings row, a list): it hands its value to its
 * observers when it starts and whenever the value changes, until it is destroyed.
 */
abstract class DataFlowController {

    private val observers = CopyOnWriteArrayList<FlowObserverAdapter>()

    @Volatile
    var isStarted = false
        private set

    fun addObserver(observer: FlowObserverAdapter) {
        observers.add(observer)
    }

    /** The value to hand on now. */
    protected abstract fun currentValue(): Any?

    /** Starts the flow: the observers get the current value. */
    open fun start() {
        isStarted = true
        publish()
    }

    /** The screen is in front again: the value is read and handed on anew. */
    open fun resume() {
        if (isStarted) {
            publish()
        }
    }

    /** Stops the flow; observers get nothing more until the next start. */
    open fun destroy() {
        isStarted = false
    }

    /** Hands the current value to the observers, when started. */
    protected fun publish() {
        if (isStarted) {
            val value = currentValue()
            for (observer in observers) {
                observer.onChanged(value)
            }
        }
    }
}
