package unnamed

/**
 * For objects that need a separate start step after construction.
 */
interface Startable {
    /**
     * Starts this object.
     */
    fun start()

}
