/*
 * Gets the user-state flow and the looks feed flow for pageData, combines them, and collects the
 * result until the combined flow ends. It is a state machine over label: 0 fetches both flows, 1
 * resumes after getFeed suspended, and 2 resumes after the combined collection suspended.
 * userStateFlow carries the first flow across the getFeed suspension.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.viewmodel.looks.LooksFeedViewModel\$collectLooksFeed\$1",
    f = "LooksFeedViewModel.kt",
    l = [85, 93],
    m = "invokeSuspend"
)
class LooksFeedCollector(
    val viewModel: LooksFeedViewModel,
    val pageData: PageData,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var userStateFlow: DeviceListing? = null
    var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LooksFeedCollector(viewModel, pageData, completion) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as LooksFeedCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome = result
        val userStates: DeviceListing?
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(outcome)
                userStates = viewModel.userSession.store.userStateFlow()
                this.userStateFlow = userStates
                // label becomes 1 before getFeed, so a suspended call resumes in branch 1 with the
                // feed flow as its result.
                label = 1
                outcome = viewModel.looksFeedUseCase.getFeed(pageData, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> {
                userStates = this.userStateFlow
                ResultKt.throwOnFailure(outcome)
            }
            2 -> {
                ResultKt.throwOnFailure(outcome)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Each combined emission is turned into a Pair by EmissionPairer, and
        // LooksFeedStateCollector hands that Pair to the view model.
        val looksFlow = outcome as DeviceListing?
        val transform = EmissionPairer(viewModel, pageData, null)
        val collector = LooksFeedStateCollector<Any?>(viewModel, pageData)
        // The field is cleared so that it holds no flow during the long-running collection.
        this.userStateFlow = null
        label = 2
        // The user flow comes first and the looks flow second, which matches EmissionPairer
        // reading p1 as the user state and p2 as the looks.
        val flows = arrayOf(userStates, looksFlow)
        val combined = FlowCombiner.combine(this, collector, CombineTransform(transform, null), flows)
        if (combined === suspended) {
            return suspended
        }
        return Unit
    }
}
