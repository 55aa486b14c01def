/*
 * Runs an unfollow of authorId as a resumable state machine. It records a pending Unfollow sync,
 * sets the status to loading, calls the follow-status use case, and then removes the pending sync
 * whatever the result. Success ends there; Skipped sets the status to followed and clears the
 * error; Failure sets the status to followed and emits the unfollow_failed message. label holds
 * the outstanding suspending call, so a resumption picks up right after it.
 */
package unnamed

class UnfollowAuthorContinuation(
    val viewModel: WatchfaceDetailViewModel,
    val authorId: String,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<*>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return UnfollowAuthorContinuation(viewModel, authorId, completion) as Continuation<Unit>
    }

    override fun invoke(o: CoroutineScope, o1: Continuation<*>): Any? =
        (create(o, o1) as UnfollowAuthorContinuation).invokeSuspend(Unit)

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        var value = o
        when (label) {
            // At these labels the code only checks the result and then continues in the step chain
            // below, with step equal to the label.
            0, 1, 2, 3, 5, 6, 8 -> throwOnFailure(value)
            // Labels 4 and 7 are the last suspending calls of the success and skipped paths, so
            // nothing is left to do after them.
            4, 7 -> {
                throwOnFailure(value)
                return Unit
            }
            // Label 9 is the status update on the failure path; only the error message is left.
            9 -> {
                throwOnFailure(value)
                viewModel.emitNonFatalError(viewModel.stringResolver.get("unfollow_failed"))
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // The step to continue with after the suspension point that resumed this call.
        var step = label
        if (step == 0) {
            label = 1
            if (WatchfaceDetailViewModel.addPendingSync(viewModel, UserTarget.Unfollow(authorId), this) === suspended) {
                return suspended
            }
            step = 1
        }
        if (step == 1) {
            label = 2
            if (WatchfaceDetailViewModel.updateSyncCtaStatus(viewModel, AuthorFollowStatus.LOADING, this) === suspended) {
                return suspended
            }
            step = 2
        }
        if (step == 2) {
            label = 3
            // If this suspends, the result comes back later as o and reaches the step 3 check
            // through value.
            value = viewModel.updateWatchfaceAuthorFollowStatusUseCase.invoke(authorId, FollowAction.Unfollow, this)
            if (value === suspended) {
                return suspended
            }
            step = 3
        }
        // For example, a Skipped result sets label 5; if removePendingSync completes without
        // suspending, step becomes 5 and the status update runs next.
        if (step == 3) {
            val result = value as FollowResult
            if (result is FollowResult.Success) {
                label = 4
                if (WatchfaceDetailViewModel.removePendingSync(viewModel, UserTarget.Unfollow(authorId), this) === suspended) {
                    return suspended
                }
                return Unit
            }
            if (result is FollowResult.Skipped) {
                label = 5
                if (WatchfaceDetailViewModel.removePendingSync(viewModel, UserTarget.Unfollow(authorId), this) === suspended) {
                    return suspended
                }
                step = 5
            } else {
                // Any result other than Success, Skipped or Failure throws here.
                if (result !is FollowResult.Failure) {
                    throw NoWhenBranchMatchedException()
                }
                label = 8
                if (WatchfaceDetailViewModel.removePendingSync(viewModel, UserTarget.Unfollow(authorId), this) === suspended) {
                    return suspended
                }
                step = 8
            }
        }
        if (step == 5) {
            label = 6
            if (WatchfaceDetailViewModel.updateSyncCtaStatus(viewModel, AuthorFollowStatus.FOLLOWED, this) === suspended) {
                return suspended
            }
            step = 6
        }
        if (step == 6) {
            label = 7
            if (WatchfaceDetailViewModel.clearSyncCtaError(viewModel, this) === suspended) {
                return suspended
            }
            return Unit
        }

        // Step 8 matches none of the branches above, so the failure path falls through to here.
        label = 9
        if (WatchfaceDetailViewModel.updateSyncCtaStatus(viewModel, AuthorFollowStatus.FOLLOWED, this) === suspended) {
            return suspended
        }
        viewModel.emitNonFatalError(viewModel.stringResolver.get("unfollow_failed"))
        return Unit
    }
}
