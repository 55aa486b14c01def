/*
 * A state holder that can also be enabled, initialized, shut down, paused and resumed.
 */
package unnamed

interface AdController<T> : StateHolder<T> {
    public fun setEnabled(enabled: Boolean)
    public fun initialize()
    public fun shutdown()
    fun pause()
    fun resume()
}
