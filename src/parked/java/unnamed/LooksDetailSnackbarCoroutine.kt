/*
 * Shows a long snackbar for the UI state's non-fatal error and reacts to how it closes, returning
 * at once when there is no error. After showSnackbar returns, it launches ErrorDismissCoroutine in
 * the view model's scope. For the result with ordinal 1 it also calls onDismissed and returns.
 * create and invoke follow the usual pattern of a fresh instance run from label 0.
 */
package unnamed

@CoroutineDebugMetadata(
   c = "com.example.facerrel.ui.compose.looks.LooksDetailRootViewKt\$LooksDetailRootView\$4\$1\$1\$1",
   f = "LooksDetailRootView.kt",
   l = [243],
   m = "invokeSuspend"
)
public class LooksDetailSnackbarCoroutine(
   @JvmField public val uiState: LooksDetailUiState.CombinedInternetLoadState,
   @JvmField public val snackbarController: SheetDismissState,
   @JvmField public val viewModel: WristSelfieViewModel,
   @JvmField public val onDismissed: OnDismissListener,
   completion: CoroutineContinuation<*>?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
   @JvmField
   public var savedViewModel: WristSelfieViewModel? = null

   @JvmField
   public var savedListener: OnDismissListener? = null

   @JvmField
   public var label: Int = 0

   override fun create(value: Any?, completion: CoroutineContinuation<*>): CoroutineContinuation<Unit> {
      return LooksDetailSnackbarCoroutine(uiState, snackbarController, viewModel, onDismissed, completion) as CoroutineContinuation<Unit>
   }

   override fun invoke(p1: Any?, p2: Any?): Any? {
      return (create(p1 as CoroutineScope2?, p2 as CoroutineContinuation<*>) as LooksDetailSnackbarCoroutine).invokeSuspend(Unit)
   }

   override fun invokeSuspend(result: Any): Any? {
      val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
      val state = label
      var outcome: Any? = result
      // Both paths set these locals: a resumed run reads them from the saved fields, and a first
      // run takes them from the constructor.
      val listener: DismissHandler?
      val viewModel: WristSelfieViewModel?
      if (state != 0) {
         if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
         }
         listener = savedListener
         viewModel = savedViewModel
         ResultChecks.throwOnFailure(outcome)
      } else {
         ResultChecks.throwOnFailure(outcome)
         val error = uiState.nonFatalError
         if (error == null) {
            return Unit
         }
         // Only a SignUpRequired error gets the "Sign Up" action label; other errors show their
         // message with no action.
         val actionLabel = if (error is LooksDetailError.SignUpRequired) "Sign Up" else null
         val duration = SnackbarLength.Long
         viewModel = this.viewModel
         // The view model and listener are saved before suspending, because a resumed run can
         // reach them only through these fields.
         savedViewModel = viewModel
         val dismissListener = onDismissed
         savedListener = dismissListener
         // Label 1 is set before showing, so a suspended showSnackbar resumes into state 1 with
         // its SnackbarResult as outcome.
         label = 1
         val message = error.message
         outcome = SheetDismissState.showSnackbar(snackbarController, message, actionLabel, duration, this, 4)
         if (outcome === suspended) {
            return suspended
         }
         listener = dismissListener
      }
      val snackbarResult = outcome as SnackbarResult
      // Any ordinal other than 0 or 1 throws NoWhenBranchMatchedException.
      val index = snackbarResult.ordinal
      // Both outcomes clear the error; the second one also notifies the listener.
      when (index) {
         0 -> {
            // The assertion holds on both paths, since viewModel comes from the constructor or
            // from savedViewModel, which is set before suspending.
            val model = viewModel!!
            val block = ErrorDismissCoroutine(null, model)
            CoroutineLauncher.launch(model.viewModelScope, null, null, block, 3)
         }
         1 -> {
            val model = viewModel!!
            val block = ErrorDismissCoroutine(null, model)
            CoroutineLauncher.launch(model.viewModelScope, null, null, block, 3)
            listener!!.onDismissed()
            return Unit
         }
         else -> throw NoWhenBranchMatchedException()
      }
      return Unit
   }
}
