package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Shuts down a provided ExecutorService, and maps a parcel to its capabilities.
 */
public final class ExecutorShutdownHandler
        implements ValueConsumer, ValueMapper {

    @Override
    public void accept(Object o) {
        ExecutorService executors = (ExecutorService) o;
        // shutdown stops new submissions; it does not wait for queued tasks or interrupt them.
        executors.shutdown();
    }

    @Override
    public Object apply(Object o) {
        PassiveMonitoringCapabilitiesParcel parcel = (PassiveMonitoringCapabilitiesParcel) o;
        // A null parcel maps to null instead of throwing.
        if (parcel == null) {
            return null;
        } else {
            return parcel.capabilities;
        }
    }
}
