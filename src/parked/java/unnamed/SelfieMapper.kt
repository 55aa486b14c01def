/*
 * Maps each wrist selfie to a message built from it, its formatted age and its device. The device
 * is looked up by key in the catalog list that includes generic devices, or is the unknown device
 * when none matches.
 */
package unnamed

class SelfieMapper(
    @JvmField val feedLoader: WristSelfieFeedLoader,
) : Function1<List<WristSelfie>, List<Any?>> {
    override fun invoke(selfies: List<WristSelfie>): List<Any?> {
        // Output order and size match the input list.
        return selfies.map { selfie ->
            val timeAgo = feedLoader.formatTimestampDurationUseCase.format(selfie.createdAt)
            val generic: List<ConnectedDevice> = DeviceCatalog.devicesWithGeneric
            var linkedDevice = Keywords.find(selfie.deviceKey, generic)
            if (linkedDevice == null) {
                linkedDevice = DeviceCatalog.unknownDevice
            }
            MessageFactory.create(selfie, timeAgo, linkedDevice)
        }
    }
}
