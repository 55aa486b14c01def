/*
 * Function0 that passes the watchface of a Loaded ComposeState to the scope holder, or null for
 * any other state, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {
  public final ScopeOwner watchfaceScopeHolder;
  public final ComposeState watchfaceState;

  public StateUpdateAction(ScopeOwner watchfaceScopeHolder,
      ComposeState watchfaceState) {
    this.watchfaceScopeHolder = watchfaceScopeHolder;
    this.watchfaceState = watchfaceState;
  }

  /**
   * Reads the state captured at construction, so a later invoke still reports that state rather
   * than a newer one.
   */
  @Override
  public final Object invoke() {
    ComposeState.Loaded loadedState;
    ComposeState state = this.watchfaceState;
    boolean isLoaded = state instanceof ComposeState.Loaded;
    if (isLoaded) {
      loadedState = (ComposeState.Loaded) state;
    } else {
      loadedState = null;
    }
    Watchface watchface = null;
    if (loadedState != null) {
      watchface = loadedState.watchface;
    }
    this.watchfaceScopeHolder.setWatchface(watchface);
    return Unit.INSTANCE;
  }
}
