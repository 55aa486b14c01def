/*
 * Holds R60.COROUTINE_SUSPENDED, reading uT2.b first during initialization.
 */
package unnamed

object CoroutineSuspendedHolder {
    @JvmField
    val coroutineSuspended: R60

    init {
        uT2.b
        coroutineSuspended = R60.COROUTINE_SUSPENDED
    }
}
