package flow

/**
 * A source of data for a part of a [FlowFragment]'s list: it hands its data to its target when it
 * starts, and again on resume.
 */
abstract class FlowControl {

    private var target: FlowTarget? = null

    fun setTarget(target: FlowTarget) {
        this.target = target
    }

    /** Reads the data and hands it to the target. */
    abstract fun start()

    open fun resume() = start()

    open fun stop() {}

    protected fun deliver(data: Any?) {
        target?.deliver(data)
    }
}

/** Receives a [FlowControl]'s data. */
fun interface FlowTarget {
    fun deliver(data: Any?)
}
