/*
 * Runs a coroutine body that uploads a wrist selfie through the view model's repository, using the
 * stored path, title and position. invoke builds a fresh copy bound to the new continuation and
 * starts it. invokeSuspend is a two-state machine keyed by label.
 */
package unnamed

@DebugMetadata(c = "AddLooksViewModel\$publishWristSelfie\$1", f = "AddLooksViewModel.kt", l = [97], m = "invokeSuspend")
class PublishWristSelfieContinuation(
    @JvmField val viewModel: AddLooksViewModel,
    @JvmField val imagePath: String,
    @JvmField val title: String,
    @JvmField val position: Int,
    completion: Continuation<in PublishWristSelfieContinuation>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val imagePath = this.imagePath
        return PublishWristSelfieContinuation(
            viewModel,
            imagePath,
            title,
            position,
            completion as Continuation<in PublishWristSelfieContinuation>
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation<*>) as PublishWristSelfieContinuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        // Any label other than 0 or 1 means the coroutine was resumed in an invalid state.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val repository = viewModel.repository
            val source = Source.Wrist
            // label is set to 1 before the suspending call, so a later resumption takes the
            // label-1 branch, which only rethrows a failed result.
            this.label = 1
            if (repository.uploadWristSelfie(imagePath, title, position, source, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
