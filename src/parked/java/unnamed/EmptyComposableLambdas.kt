/*
 * Holds four prebuilt composable blocks that share one body and differ only in their integer key.
 */
package unnamed

// Each block renders nothing and only lets the composer skip its group.
object EmptyComposableLambdas {
    @JvmField
    val firstContent = ComposableBlock(-39202156, { composer: ComposerScope, changed: Int ->
        if (!composer.shouldRun(changed and 1, (changed and 3) != 2)) {
            composer.skipRemaining()
        }
    }, false)

    @JvmField
    val secondContent = ComposableBlock(1582488484, { composer: ComposerScope, changed: Int ->
        if (!composer.shouldRun(changed and 1, (changed and 3) != 2)) {
            composer.skipRemaining()
        }
    }, false)

    @JvmField
    val thirdContent = ComposableBlock(414328099, { composer: ComposerScope, changed: Int ->
        if (!composer.shouldRun(changed and 1, (changed and 3) != 2)) {
            composer.skipRemaining()
        }
    }, false)

    @JvmField
    val fourthContent = ComposableBlock(-1514016380, { composer: ComposerScope, changed: Int ->
        if (!composer.shouldRun(changed and 1, (changed and 3) != 2)) {
            composer.skipRemaining()
        }
    }, false)
}
