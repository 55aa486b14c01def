/*
 * Declares a single execute call taking two strings and a continuation.
 */
package unnamed

interface Processor {
    fun execute(first: String, second: String, registerAospDeviceContinuation: RegisterAospDeviceContinuation2): Any?
}
