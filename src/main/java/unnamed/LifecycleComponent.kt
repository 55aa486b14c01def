package unnamed

/** A part of a screen that works only while the screen is started. */
interface LifecycleComponent {
    fun start()

    fun stop()
}
