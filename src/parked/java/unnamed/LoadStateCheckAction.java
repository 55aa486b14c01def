/*
 * Feed callback that launches a coroutine on the view model's scope for each part (looks, selfies)
 * not yet loaded. It then reads both loaded flags again. If both are loaded and the UI state is
 * not Loading, it sets completedFlag to true. If either part is still unloaded, it sets
 * pendingFlag to false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadStateCheckAction implements Function0 {
  public final MutableState completedFlag;
  public final LooksMainFeedViewModel viewModel;
  public final MutableState pendingFlag;
  public final UiState3 uiState;

  public LoadStateCheckAction(LooksMainFeedViewModel viewModel, UiState3 uiState, MutableState completedFlag, MutableState pendingFlag) {
    this.viewModel = viewModel;
    this.uiState = uiState;
    this.completedFlag = completedFlag;
    this.pendingFlag = pendingFlag;
  }

  @Override
  public final java.lang.Object invoke() {
    boolean looksLoaded = this.viewModel.looksLoaded;
    CoroutineScope3 scope = this.viewModel.scope;
    if (!looksLoaded) {
      CoroutineBuilders.launch(scope, null, null, new CanAddLookCoroutine(this.viewModel, null), 3);
    }
    LooksMainFeedViewModel boxable = this.viewModel;
    if (!boxable.selfiesLoaded) {
      CoroutineBuilders.launch(scope, null, null, new RefreshAction(boxable, null), 3);
    }
    // The flags are read again after the launches rather than reused from before them.
    if (this.viewModel.looksLoaded && this.viewModel.selfiesLoaded) {
      // When both parts are loaded but uiState is still Loading, neither flag is touched.
      if (!(this.uiState instanceof UiState3.Loading)) {
        this.completedFlag.setValue(true);
      }
    } else {
      MutableState pendingFlag = this.pendingFlag;
      pendingFlag.setValue(false);
    }
    return Unit.INSTANCE;
  }
}
