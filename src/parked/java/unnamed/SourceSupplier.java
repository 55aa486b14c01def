/*
 * Reads the channel's current value on each call, unwraps it and casts the result to
 * ChannelModel.State, so a value of another type fails at that cast.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SourceSupplier implements Function0 {
  public SourceSupplier(ChannelImpl source) {
    this.source = source;
  }

  @Override
  public final Object invoke() {
    return (ChannelModel.State) ValueUnwrapper.unwrap(
        this.source.currentValue());
  }

  public final ChannelImpl source;
}
