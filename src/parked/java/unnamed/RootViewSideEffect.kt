/*
 * Suspend side effect that reveals a preview watch face after a one-second pause by writing its
 * destination into the view model's flow state. It starts only when a reveal job id is set,
 * isFrontCamera is true, and the presentation is building or ready. After the delay it checks
 * again: foreground, RESUMED lifecycle, the same job id, a Ready job whose preview job matches,
 * and preview progress still building and not Handled. invoke runs a fresh copy from create at
 * label 0.
 */
package unnamed

@DebugMetadata(
  c = "com.ralvevan.facerrel.ui.compose.aicreation.AiCreationRootViewKt\$AiCreationRootView\$9\$1",
  f = "AiCreationRootView.kt",
  l = [137],
  m = "invokeSuspend",
)
@Suppress("UNCHECKED_CAST")
class RootViewSideEffect(
  val isFrontCamera: Boolean,
  val viewModel: AiCreationViewModel,
  val lifecycle: Lifecycle,
  val revealJobIdRef: MutableState<AiCreationFlowState>,
  val presentationState: MutableState<AiCreationPresentationState>,
  val isInForegroundRef: MutableState<Boolean>,
  completion: ContinuationCallback<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, ContinuationCallback<Unit>, Any?> {
  /**
   * Keeps the job id across the delay, so the resumed branch compares against the id read before
   * suspending.
   */
  var savedJobId: String? = null
  var label = 0

  override fun create(value: Any?, completion: ContinuationCallback<*>): ContinuationCallback<Unit> =
    RootViewSideEffect(
      isFrontCamera,
      viewModel,
      lifecycle,
      revealJobIdRef,
      presentationState,
      isInForegroundRef,
      completion as ContinuationCallback<Any?>,
    ) as ContinuationCallback<Unit>

  override fun invoke(scope: CoroutineScope, completion: ContinuationCallback<Unit>): Any? =
    (create(scope, completion) as RootViewSideEffect).invokeSuspend(Unit)

  override fun invokeSuspend(result: Any): Any {
    val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
    val jobId: String?
    when (label) {
      0 -> {
        ResultKt2.throwOnFailure(result)
        jobId = revealJobIdRef.value.revealJobId
        if (jobId == null) return Unit
        if (!isFrontCamera) return Unit
        if (!presentationState.value.isBuilding() && !presentationState.value.isReady()) return Unit
        savedJobId = jobId
        // A suspended delay resumes into label 1, which restores jobId from savedJobId.
        label = 1
        if (DelayUtils.delay(1000L, this) === suspended) {
          return suspended
        }
      }
      1 -> {
        jobId = savedJobId
        ResultKt2.throwOnFailure(result)
      }
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    // State is read fresh after the delay because the checks made before suspending may no longer
    // hold.
    val presentation = viewModel.presentationFlow.state.value as AiCreationPresentationState
    if (isInForegroundRef.value && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
      val flowState = viewModel.flowState
      if ((flowState.state.value as AiCreationFlowState).revealJobId == jobId &&
        (presentation.isBuilding() || presentation.isReady())
      ) {
        val jobState = viewModel.jobFlow.state.value as? AiCreationJobState.Ready
        if (jobState != null) {
          val previewJob = jobState.previewJob
          if (previewJob != null &&
            viewModel.previewProgress.isInProgress() &&
            viewModel.previewProgress.isPreviewBuilding()
          ) {
            val previewId = viewModel.previewProgress.previewId
            val handled = AiCreationViewModel.PreviewState.Handled
            // Once previewId is set to Handled below, a later run with that same progress skips
            // the reveal.
            if (previewId != handled &&
              (flowState.state.value as AiCreationFlowState).revealJobId == jobId &&
              previewJob.id == jobId
            ) {
              val watchfaceId = previewJob.watchfaceId
              if (watchfaceId != null) {
                viewModel.isPreviewRevealed = true
                viewModel.previewProgress = viewModel.previewProgress.copy(previewId = handled)
                // Retry until the destination is written without a concurrent update in between.
                do {
                  val stateFlow = viewModel.mutableFlowState
                  val current = stateFlow.value
                  // Only destination changes, built from the preview's watchfaceId and title and
                  // the view model's creationSource; every other field of the current state is
                  // copied unchanged.
                  val updated = (current as AiCreationFlowState).copy(
                    destination = AiCreationDestination(watchfaceId, previewJob.title, viewModel.creationSource),
                  )
                } while (!stateFlow.compareAndSet(current, updated))
              }
            }
          }
        }
      }
    }
    // Every path that finishes without suspending returns Unit, including the early exits.
    return Unit
  }
}
