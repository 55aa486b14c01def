/*
 * Models a watchbox load as loading, as success with items, device and premium flags, or as
 * failure carrying an error.
 */
package unnamed

sealed class ResultState {
  object Loading : ResultState()
  data class Success(
    val watchboxItems: ProductSlots,
    val connectedDevice: ConnectedDevice,
    val isPremiumDetailUpsellEnabled: Boolean,
    val isUserPremium: Boolean
  ) : ResultState()
  data class Error(val error: AppException) : ResultState()
}
