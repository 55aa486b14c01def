/*
 * UI state for a watchbox screen: loading, success with items, the connected device and premium
 * flags, or an error message resource.
 */
package unnamed

sealed class WatchboxUiState {
    object LoadingState : WatchboxUiState()
    data class Success(
        @JvmField val watchboxItems: WatchboxItems,
        @JvmField val connectedDevice: ConnectedDevice,
        @JvmField val isPremiumDetailUpsellEnabled: Boolean,
        @JvmField val isUserPremium: Boolean
    ) : WatchboxUiState()
    data class Error(@JvmField val error: StringResource) : WatchboxUiState()
}
