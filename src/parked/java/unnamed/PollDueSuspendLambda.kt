/*
 * Two-argument suspend lambda that awaits the data source's pollSignal and then returns false.
 * invoke builds a fresh copy through create and runs it from label 0. If the await suspends, the
 * later resume enters at label 1, which only rethrows a failed result. Any other label throws
 * IllegalStateException.
 */
package unnamed

@DebugMetadata(
  c = "io.facer.kmm.data.datasources.local.AiCreationJobSyncDataSource\$poll\$due\$1",
  f = "AiCreationJobSyncDataSource.kt",
  l = [361],
  m = "invokeSuspend",
)
@Suppress("UNCHECKED_CAST")
class PollDueSuspendLambda(
  val dataSource: AiCreationJobSyncDataSource,
  completion: ContinuationCallback<in PollDueSuspendLambda>?,
) : SuspendLambda(2, completion as ContinuationCallback<Any?>?),
  Function2<CoroutineScope, ContinuationCallback<Boolean>, Any?> {
  var label = 0

  override fun create(value: Any?, completion: ContinuationCallback<*>): ContinuationCallback<Unit> =
    PollDueSuspendLambda(dataSource, completion as ContinuationCallback<in PollDueSuspendLambda>)
      as ContinuationCallback<Unit>

  override fun invoke(scope: CoroutineScope, completion: ContinuationCallback<Boolean>): Any? =
    (create(scope, completion) as PollDueSuspendLambda).invokeSuspend(Unit)

  override fun invokeSuspend(result: Any): Any {
    val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
    when (this.label) {
      0 -> {
        ResultKt2.throwOnFailure(result)
        val signal = dataSource.pollSignal
        // label is set before the await, so a suspended await resumes into the second branch.
        this.label = 1
        if (signal.await(this) === suspended) {
          return suspended
        }
      }
      1 -> {
        ResultKt2.throwOnFailure(result)
      }
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    // Both the immediate path and the resumed path end here, and the awaited value is not read, so
    // a completed run returns false.
    return false
  }
}
