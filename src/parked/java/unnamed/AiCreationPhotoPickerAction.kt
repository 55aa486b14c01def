/*
 * Coroutine body that reads the selected photo URI string from photoUriState, parses it, and hands
 * it to handleSelectedPhotoUri along with every captured state and service. create builds a fresh
 * copy bound to a new completion, and invoke runs create and then invokeSuspend, so each launch
 * works on its own instance. Nothing is handled when no URI is held or when processing is already
 * true.
 */
package unnamed

import android.net.Uri
import com.ralvevan.facerrel.renderer.Renderer

class AiCreationPhotoPickerAction(
  val photoUriState: ValueState,
  val processingState: ObservableState<Boolean>,
  val coroutineScope: LaunchScope,
  val pendingCameraImageUriState: ValueState,
  val contextState: ValueState,
  val pickerState: ValueState,
  val cropState: ValueState,
  val sizeState: ValueState,
  val errorState: ValueState,
  val launchedState: ObservableState<Boolean>,
  val callbacks: PickerCallbacks,
  val navigator: PickerNavigator,
  val launcher: PickerLauncher,
  val cacheState: ObservableState<*>,
  val renderer: Renderer,
  val viewState: ObservableState<*>,
  val selectionState: ObservableState<PhotoSelection>,
  val pendingResultState: ObservableState<PendingPhotoResult>,
  completion: Resumable<*>?
) : CoroutineBlock(2, completion), Function2<Any?, Any?, Any?> {

  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Resumable<*>): Resumable<Unit> {
    return AiCreationPhotoPickerAction(
      photoUriState, processingState, coroutineScope, pendingCameraImageUriState, contextState, pickerState,
      cropState, sizeState, errorState, launchedState, callbacks, navigator, launcher, cacheState, renderer,
      viewState, selectionState, pendingResultState, completion
    ) as Resumable<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1 as LaunchScope, p2 as Resumable<*>) as AiCreationPhotoPickerAction).invokeSuspend(Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
    ResultChecks.throwOnFailure(result)
    // A null URI value ends the step early with Unit, so no parsing or handling takes place.
    val selectedPhotoUriValue = photoUriState.value as String? ?: return Unit
    // Returning while processingState is true stops a second handling from starting during one
    // that is still in progress.
    if (processingState.value) return Unit

    val uri = Uri.parse(selectedPhotoUriValue)
    handleSelectedPhotoUri(
      coroutineScope,
      pendingCameraImageUriState,
      contextState,
      pickerState,
      cropState,
      photoUriState,
      sizeState,
      errorState,
      processingState,
      launchedState,
      callbacks,
      navigator,
      launcher,
      cacheState,
      renderer,
      viewState,
      selectionState,
      pendingResultState,
      uri
    )
    return Unit
  }
}
