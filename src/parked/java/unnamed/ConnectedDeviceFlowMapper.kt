/*
 * Wraps a ConnectedDevice flow so that each emitted device passes through a Garmin exclusion
 * check. A device that is excluded is replaced by DeviceModelUtils.primaryDevice, and every other
 * device passes through unchanged. Collection stays lazy: each collect call wraps the downstream
 * collector and collects the upstream flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectedDeviceFlowMapper(
    private val upstream: Flow<ConnectedDevice>,
    private val deviceSource: ConnectedDeviceRepository,
) : Flow<ConnectedDevice> {
    public class ConnectedDeviceFlowCollector(
        private val downstream: FlowCollector<ConnectedDevice>,
        private val deviceSource: ConnectedDeviceRepository,
    ) : FlowCollector<ConnectedDevice> {
        /**
         * The feature flag is read again for every emission, so a flag change takes effect on the
         * next device without re-collecting.
         */
        override suspend fun emit(value: ConnectedDevice) {
            val mapped =
                if (DeviceModelUtils.isGarminExcluded(
                        device = value,
                        isFeatureFlagEnabled = deviceSource.featureFlagRepository.isEnabled(FeatureFlagInfo.GarminEnabled),
                    )
                ) {
                    DeviceModelUtils.primaryDevice
                } else {
                    value
                }
            // Exactly one value is emitted downstream per upstream value; nothing is filtered out
            // or buffered.
            downstream.emit(mapped)
        }
    }

    override suspend fun collect(collector: FlowCollector<ConnectedDevice>) {
        upstream.collect(
            collector = ConnectedDeviceFlowCollector(collector, deviceSource),
        )
    }

}
