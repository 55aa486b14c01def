/*
 * Holds the default flow concurrency, which is read once when the object initializes.
 */
package unnamed

object FlowDefaults {
    @JvmField
    val defaultConcurrency: Int

    init {
        defaultConcurrency = et3.a(16, 1, "kotlinx.coroutines.flow.defaultConcurrency", Int.MAX_VALUE)
    }
}
