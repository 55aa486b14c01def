/*
 * Fetches a collection for the currently connected device and maps its watchfaces into products,
 * wrapping the outcome in a FetchResult. Any repository failure becomes the one shared
 * GenericError instance, so failure details are not passed on.
 */
package unnamed

class CollectionProductsUseCase(
    private val collectionRepository: CollectionRepository,
    private val getConnectedDeviceListingUseCase: ConnectedDeviceHolder,
    private val convertWatchfacesToProductsUseCase: WatchfaceListMapper
) {
    suspend fun execute(identifier: String): FetchResult<*> {
        // The device is read fresh on each call, so the collection reflects whichever device is
        // connected at that moment.
        val device = getConnectedDeviceListingUseCase.deviceSource.current().connectedDevice
        val result = collectionRepository.getCollection(identifier, device.id)

        return when (result) {
            is ApiResult.Success -> {
                val products = convertWatchfacesToProductsUseCase.mapWatchfaces(result.data.watchfaces)
                // Only the collection data and the mapped products are supplied; the two other
                // arguments stay null.
                FetchResult.Success(collectionWithProducts(result.data, null, null, products))
            }
            is ApiResult.Failure -> {
                FetchResult.Failure(GenericError.instance)
            }
        }
    }

    class GenericError(message: String?, code: Int?) : AppException(message, code) {
        companion object {
            @JvmField
            val instance = GenericError("generic_error", null)
        }
    }
}
