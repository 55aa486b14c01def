/*
 * Captures the arguments of a DropDownMenuItems call so the composable can be invoked again as a
 * two-argument function. On invoke, the first argument is cast to Composer and the second is
 * ignored; the stored flags, with bit 0 set, pass through BitMaskUtil.updateChangedFlags before
 * being forwarded along with every captured value. It always returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeActionInvoker implements Function2 {
  public ComposeActionInvoker(ComposableLambda state, Function0 onAction, Modifier2.ModifierCompanion source, ComposableLambda target, boolean enabled, MenuItemModifiers modifiers, PaddingValues2 layoutInfo, int flags) {
    this.state = state;
    this.onAction = onAction;
    this.source = source;
    this.target = target;
    this.enabled = enabled;
    this.modifiers = modifiers;
    this.layoutInfo = layoutInfo;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    int currentFlags = this.flags;
    // Example: stored flags of 6 become 7 before the update, so bit 0 is always set on entry.
    int changed = BitMaskUtil.updateChangedFlags(currentFlags | 1);
    ComposableLambda currentState = this.state;
    MenuItemModifiers currentModifiers = this.modifiers;
    PaddingValues2 currentLayoutInfo = this.layoutInfo;
    DropDownMenuComponents.DropDownMenuItems(currentState, this.onAction, this.source, this.target, this.enabled, currentModifiers, currentLayoutInfo, composer, changed);
    return Unit.INSTANCE;
  }

  public final ComposableLambda state;
  public final Function0 onAction;
  public final Modifier2.ModifierCompanion source;
  public final ComposableLambda target;
  public final boolean enabled;
  public final MenuItemModifiers modifiers;
  public final PaddingValues2 layoutInfo;
  public final int flags;
}
