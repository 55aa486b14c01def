/*
 * Creates a channel through ChannelFactory and offers a null element into it before returning it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SharedFlowInitializer implements Function0 {
    @Override
    public final Object invoke() {
        Channel2 channel = ChannelFactory.create(0, 6, null);
        channel.offer(null);
        return channel;
    }
}
