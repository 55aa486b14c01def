/*
 * Exposes one shared KoinModule, created when the object is first initialized by LazyValues.create
 * from a LambdaDispatcher.
 */
package unnamed

object SharedStateHolder {
    @JvmField
    val sharedState: KoinModule = LazyValues.create(LambdaDispatcher(5))
}
