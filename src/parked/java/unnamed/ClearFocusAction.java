/*
 * Callback that clears focus from the host fragment's stored focus view and from the feed view
 * model's current focus view, skipping whichever is null, then sets the host's refreshing state to
 * true.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearFocusAction implements Function0 {

  public final LooksFeedRootFragment host;

  public ClearFocusAction(LooksFeedRootFragment host) {
    this.host = host;
  }

  @Override
  public final java.lang.Object invoke() {
    View focusView = host.focusView;
    if (focusView != null) {
      focusView.clearFocus();
    }
    View currentFocus = host.selfiesFeedViewModel().getCurrentFocus();
    if (currentFocus != null) {
      currentFocus.clearFocus();
    }
    MutableState refreshing = this.host.refreshing;
    refreshing.setValue(true);
    return Unit.INSTANCE;
  }
}
