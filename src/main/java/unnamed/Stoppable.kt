package unnamed

/**
 * A service that can report whether it is stopped.
 */
interface Stoppable {

    /**
     * @return True if the service is stopped.
     */
    val isStopped: Boolean

}
