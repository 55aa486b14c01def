/*
 * Marks detection as in progress, then collects watch pings and hands each result to
 * WatchPingEmitter. The emitter records the last result, matches a successful ping's model type
 * against the device catalogue and emits the matched device, and reports "generic_error" when
 * nothing matches or pinging is paused.
 */
package unnamed

class WatchPingCollector(
    private val viewModel: OnboardingViewModel,
) {
    suspend fun run(
        scope: CoroutineScope2,
    ) {
        // This runs only if the event channel already holds a value, which is re-emitted with
        // status Detecting; otherwise nothing is emitted.
        FlowValueUtils.currentValue(viewModel.eventChannel)?.let {
            viewModel.eventChannel.emit(
                it.copy(
                    connectionStatus = DetectionStatus.Detecting
                )
            )
        }
        viewModel.flowWatchConnectionUseCase.repository.watchPings().collect(WatchPingEmitter(viewModel, scope))
    }

    class WatchPingEmitter(
        private val viewModel: OnboardingViewModel,
        private val scope: CoroutineScope2,
    ) : SuspendConsumer<WatchPingResult> {
        override suspend fun accept(value: WatchPingResult) {
            emitResult(value)
        }

        suspend fun emitResult(result: WatchPingResult) {
            // This is stored before branching, so every result type becomes the last ping result,
            // even those that trigger no further action.
            viewModel.lastPingResult = result
            if (result is WatchPingResult.PayloadState) {
                val logger = viewModel.logger
                if (logger.config.minSeverity() <= LogLevel2.Debug) {
                    logger.log(
                        LogLevel2.Debug,
                        logger.tag(),
                        "Watch ping succeeded with watchModelType=${result.payload.type}, attempt to match to known device.",
                        null
                    )
                }

                // A null here means the reported type matched no device in
                // DeviceCatalog.allDevices.
                val device = Keywords.find(result.payload.type, DeviceCatalog.allDevices)

                if (device != null) {
                    viewModel.emitDevice(device, DetectionSource.AUTOMATIC_FACER_PING_DETECTION)
                } else {
                    if (logger.config.minSeverity() <= LogLevel2.Debug) {
                        logger.log(
                            LogLevel2.Debug,
                            logger.tag(),
                            "Watch ping succeeded and detected a device, however, it doesn't" +
                                    " match any known device directly.",
                            null
                        )
                    }
                    viewModel.reportDetectionFailure("generic_error")
                }
            } else if (result is WatchPingResult.PausedState) {
                viewModel.reportDetectionFailure("generic_error")
            }
        }
    }
}
