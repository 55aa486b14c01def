/*
 * Captures the arguments of a TimedContent call for later invocation as a two-argument function.
 * invoke casts the first argument to Composer, ignores the second, forwards the stored context,
 * request and logger value, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimedInvoker implements Function2 {
  public TimedInvoker(ContentState context, Modifier2 request, long logger, int options) {
    this.context = context;
    this.request = request;
    this.logger = logger;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    // No stored flags are merged here, so updateChangedFlags always starts from 1, with only bit 0
    // set.
    int changed = BitMaskUtil.updateChangedFlags(1);
    ContentState currentContext = this.context;
    Modifier2 currentRequest = this.request;
    long currentLogger = this.logger;
    TimedContentKt.TimedContent(currentContext, currentRequest, currentLogger, composer, changed);
    return Unit.INSTANCE;
  }

  public final ContentState context;
  public final Modifier2 request;
  public final long logger;
}
