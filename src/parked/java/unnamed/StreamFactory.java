/*
 * Interface for creating a client stream from a request, call options and a call context.
 */
package unnamed;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface StreamFactory {
  ClientStreamResult.Stream createStream(ChannelRequest request, io.grpc.b callOptions, CallContext callContext);
}
