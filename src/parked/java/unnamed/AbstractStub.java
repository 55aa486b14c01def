/*
 * Base for RPC stubs that holds the channel calls go through and the call options applied to them.
 */
package unnamed;

import javax.annotation.CheckReturnValue;
import javax.annotation.concurrent.ThreadSafe;

@CheckReturnValue
@ThreadSafe
public abstract class AbstractStub<S extends AbstractStub<S>> {
  public final RpcChannel channel;
  public final io.grpc.b callOptions;

  public AbstractStub(RpcChannel channel, io.grpc.b callOptions) {
    // A null channel fails at construction, while callOptions is stored without any check.
    CheckUtils.checkNotNull(channel, "channel");
    this.channel = channel;
    this.callOptions = callOptions;
  }
}
