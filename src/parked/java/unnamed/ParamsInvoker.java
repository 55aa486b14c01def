/*
 * Captures the arguments of an InfoMessage call so it can be invoked later as a two-argument
 * function; invoke casts the first argument to Composer, ignores the second, sets bit 0 of the
 * stored flags before updateChangedFlags, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamsInvoker implements Function2 {
  public ParamsInvoker(String model, Modifier2 state, int flags, int version) {
    this.model = model;
    this.state = state;
    this.flags = flags;
    this.version = version;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    int changed = BitMaskUtil.updateChangedFlags(this.flags | 1);
    Modifier2 currentState = this.state;
    int currentVersion = this.version;
    InfoMessageKt.InfoMessage(this.model, currentState, composer, changed, currentVersion);
    return Unit.INSTANCE;
  }

  public final String model;
  public final Modifier2 state;
  public final int flags;
  public final int version;
}
