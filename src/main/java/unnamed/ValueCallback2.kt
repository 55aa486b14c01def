package unnamed

/**
 * A callback that receives a single value.
 */
fun interface ValueCallback2<O> {

    /**
     * Called with the delivered [value].
     */
    fun accept2(value: O)
}
