/*
 * Holds the enter and exit composable lambdas as static fields, plus an item-count extension.
 */
package unnamed

internal object TransitionSpecs {

    @JvmField
    val enter: ComposableLambdaImpl = ComposableLambdaImpl(954879418, false, EnterContentBlock(0))

    @JvmField
    val exit: ComposableLambdaImpl = ComposableLambdaImpl(1918065384, false, ExitContentBlock(0))

    /**
     * Calls items() on every use and returns its size.
     */
    @JvmStatic
    fun ItemProvider.itemCount(): Int = items().size
}
