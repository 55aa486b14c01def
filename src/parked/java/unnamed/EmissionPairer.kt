/*
 * Serves as the transform for a combine of two flows. Each call receives the latest user state and
 * looks list, refreshes the view model's session info, logs at debug level, and returns the two
 * values as a Pair. invoke builds a fresh instance for each emission, so no state carries over
 * between calls.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.viewmodel.looks.LooksFeedViewModel\$collectLooksFeed\$1\$1",
    f = "LooksFeedViewModel.kt",
    l = [],
    m = "invokeSuspend"
)
class EmissionPairer(
    val viewModel: LooksFeedViewModel,
    val pageData: PageData,
    completion: Continuation<*>?
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
    var userState: UserState? = null
    var looks: List<*>? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val pairer = EmissionPairer(viewModel, pageData, p3 as Continuation<*>?)
        pairer.userState = p1 as UserState?
        pairer.looks = p2 as List<*>?
        return pairer.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        val userState = this.userState
        val bindingArgs = this.looks
        val model = viewModel
        // sessionInfo is overwritten on every emission with the provider's current session.
        model.sessionInfo = model.sessionProvider.source.current().session.info
        val logger = model.logger
        // The log line is built only when the configured minimum severity is Debug or lower.
        if (logger.config.minSeverity().compareTo(LogLevel.Debug) <= 0) {
            logger.processLog(
                LogLevel.Debug,
                logger.tag(),
                "Got emission for type: " + pageData.toString(),
                null
            )
        }
        // Either value may be null; nulls pass into the Pair unchanged.
        return userState to bindingArgs
    }
}
