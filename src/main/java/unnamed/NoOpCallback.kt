/*
 * Shared no-argument callback whose invocation does nothing, usable as a default.
 */
package unnamed

object NoOpCallback : () -> Unit {
    override fun invoke() {

    }
}
