/*
 * Produces one flow per collector and auth state and emits all of it into that collector. The flow
 * is either a pass-through block over the user list or a block over that list combined with the
 * following flow from flowUserFollowingUseCase. invoke starts a fresh instance for every call.
 * invokeSuspend resumes it by label: 0 starts, 1 continues once the use case has returned its
 * flow, and 2 finishes after emitAll.
 */
package unnamed

@CoroutineDebugMetadata(
   c = "io.facer.kmm.viewmodel.UserListViewModel\$combineUserListWithUserFollowing\$\$inlined\$flatMapLatest\$1",
   f = "UserListViewModel.kt",
   l = [216, 189],
   m = "invokeSuspend"
)
public class CombineUserListCoroutine(
   completion: CoroutineContinuation<*>?,
   @JvmField public val viewModel: UserListViewModel,
   @JvmField public val userListFlow: DataFlow
) : SuspendLambdaBase(3, completion), SuspendFunction3 {
   @JvmField
   public var label: Int = 0

   @JvmField
   public var collector: ValueCollector? = null

   @JvmField
   public var authState: Any? = null

   override fun invokeSuspend(result: Any): Any? {
      val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
      val state = label
      val userListFlow = this.userListFlow
      val viewModel = this.viewModel
      var outcome: Any? = result
      var collector: ValueCollector? = null
      // Signed-in users get their list combined with whom they follow; others get the plain list.
      val flow = run {
         if (state != 0) {
            if (state != 1) {
               if (state != 2) {
                  throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
               }
               ResultChecks.throwOnFailure(outcome)
               return Unit
            }
            collector = this.collector
            ResultChecks.throwOnFailure(outcome)
         } else {
            ResultChecks.throwOnFailure(outcome)
            collector = this.collector
            // invoke must set authState and collector before this first run, and a value that is
            // not an AuthState fails the cast.
            val auth = this.authState as AuthState
            if (auth !is AuthState.SignedIn) {
               val block = UserListPassthroughBlock(userListFlow, null)
               return@run BlockFlow(block)
            }
            val useCase = viewModel.flowUserFollowingUseCase
            val userId = auth.userId
            // The collector and label are stored before the call because a suspended use case
            // resumes into state 1, which reads the collector back from this field.
            this.collector = collector
            label = 1
            outcome = useCase.execute(userId)
            if (outcome === suspended) {
               return suspended
            }
         }
         val followingFlow = outcome as DataFlow
         val merger = UserFollowingMerger(3, null)
         val combined = CombinedFlow(userListFlow, followingFlow, merger)
         val block = CombinedUserListBlock(combined, null, viewModel)
         BlockFlow(block)
      }
      // The field is cleared and the label set to 2 before emitAll, so a resume after emitting
      // only checks for failure and returns Unit.
      this.collector = null
      label = 2
      if (FlowOps.emitAll(collector, flow, this) === suspended) {
         return suspended
      }
      return Unit
   }

   override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
      val valueCollector = p1 as ValueCollector?
      val completion = p3 as CoroutineContinuation<*>?
      val coroutine = CombineUserListCoroutine(completion, viewModel, userListFlow)
      coroutine.collector = valueCollector
      coroutine.authState = p2
      return coroutine.invokeSuspend(Unit)
   }
}
