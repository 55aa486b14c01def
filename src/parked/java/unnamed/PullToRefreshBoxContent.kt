package unnamed

internal class PullToRefreshBoxContent(
    val content: ComposableLambdaImpl,
) : (BoxScope, Composer, Int) -> Unit {

    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        var dirty = changed
        // Record whether the scope changed, then skip when nothing changed and composition allows it
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Mask 0x13 covers bits 1, 2 and 16. A value of 18 means 2 and 16 set and 1 clear, that
        // is, scope unchanged.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the scope's change bits (0xe) are forwarded.
            content.invoke(scope, composer, dirty and 0xe)
        }
    }
}
