/*
 * Composable block that returns a clickable Modifier wired to the supplied factory callback. It
 * reads the current StateOwner from a composition local and pairs it with an event channel that is
 * remembered only for owners that are not FallbackOwner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RetainedStateBlock implements SuspendFunction3 {

  public final Function0 factory;

  public RetainedStateBlock(Function0 factory) {
    this.factory = factory;
  }

  @Override
  public final Object compose(Object modifierArg, Object composerArg, Object changedArg) {
    Modifier modifier = (Modifier) modifierArg;
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).getClass();
    composer.startReplaceableGroup(-756081143);
    StateOwner owner = (StateOwner) composer.consume(OwnerLocals.CURRENT);
    EventChannel channel = null;
    // A fallback owner needs no remembered channel; any other owner gets one kept across recompositions.
    if (owner instanceof FallbackOwner) {
      // Both branches open and close a group with its own key, so the slot table stays balanced
      // and separate for each branch.
      composer.startReplaceableGroup(-1604682242);
      composer.endReplaceableGroup();
    } else {
      composer.startReplaceableGroup(-1604549624);
      java.lang.Object remembered = composer.rememberedValue();
      // The EMPTY sentinel marks the first composition at this slot; the channel stored then is
      // returned unchanged on later passes.
      if (remembered == Composer.Companion.EMPTY) {
        remembered = new MessageEventChannel();
        composer.updateRememberedValue(remembered);
      }
      channel = (EventChannel) remembered;
      composer.endReplaceableGroup();
    }
    // The channel is null when the owner is a FallbackOwner.
    Modifier result = ClickModifiers.clickable(Modifier.Companion.INSTANCE, channel, owner, true, null, this.factory);
    composer.endReplaceableGroup();
    return result;
  }
}
