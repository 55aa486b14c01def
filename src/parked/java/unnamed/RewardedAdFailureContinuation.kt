/*
 * Runs as a resumable state machine. invoke builds a fresh copy through create and runs it. In
 * state 0 it checks the owner's socketAdapter and may call getDefaultSocketFactoryInternal. When
 * that call returns the suspended marker, this returns it too. State 1 is the resume path.
 */
package unnamed

/**
 * Coroutine body run after a rewarded ad fails to prepare; it only calls back into the
 * [WatchfaceDetailViewModel] while that is in the [SyncAction.Pending] or [SyncAction.Idle] state.
 */
class RewardedAdFailureContinuation(completion: ContinuationCallback<Unit>?, placement: Watchface, owner: WatchfaceDetailViewModel): SuspendBlock(2, completion), Function2<ScopeHandle, ContinuationCallback<Unit>, Any?>{
    /**
     * Step of the state machine: 0 means not started, 1 means waiting on the owner's call.
     */
    var label = 0
    val placement : Watchface
    val owner : WatchfaceDetailViewModel

    override fun create(value: Any?, completion: ContinuationCallback<*>): ContinuationCallback<Unit> {
        val rewardedAdFailureContinuation = RewardedAdFailureContinuation(completion as ContinuationCallback<Unit>?, placement, owner)
        return rewardedAdFailureContinuation
    }

    override fun invoke(p1: ScopeHandle, p2: ContinuationCallback<Unit>): Any? {
        return (create(p1, p2) as RewardedAdFailureContinuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(`$result` : Any): Any? {
        val coroutine_suspended = SuspendMarker.COROUTINE_SUSPENDED
        when(label){
            0 -> {
                KotlinToJava.throwOnFailure(`$result`)
                // In any other socketAdapter state it returns Unit at once and never calls the
                // owner.
                if(owner.socketAdapter != SyncAction.Pending && owner.socketAdapter != SyncAction.Idle){
                    return Unit
                }
                // label is set before the call, so a resume after suspension goes to state 1, not
                // back into the check.
                label = 1
                if (owner.getDefaultSocketFactoryInternal(placement, this) == coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> {
                // On resume it only rethrows a failed result; a success needs no further work.
                KotlinToJava.throwOnFailure(`$result`)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }

    init {
        this.placement = placement
        this.owner = owner
    }

}
