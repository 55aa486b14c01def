/*
 * Holds one shared ComposableBlock that wraps SingletonContent, created once.
 */
package unnamed

object ComposeSingletons {
    @JvmField
    val binding_0: ComposableBlock = ComposableBlock(-1598205909, false, SingletonContent)
}
