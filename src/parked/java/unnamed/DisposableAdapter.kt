/*
 * Wraps an Ip0 so that dispose() invokes the function held in its b field.
 */
package unnamed

class DisposableAdapter(ip0: Ip0) : Dp0 {
    val handle: Ip0
    init { handle = ip0 }
    override fun dispose() { handle.b.invoke() }
}
