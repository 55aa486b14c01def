/*
 * Sealed set of screen states: an error holding a string resource, loading, or success carrying
 * watchbox items, the connected device, premium flags and the user id.
 */
package unnamed

sealed class ViewState {
    data class Error(val error: StringResource) : ViewState()

    object LoadingState : ViewState()

    data class Success(
        val watchboxItems: WatchboxItems,
        val connectedDevice: ConnectedDevice,
        val isPremiumDetailUpsellEnabled: Boolean,
        val isUserPremium: Boolean,
        val currentUserId: String?
    ) : ViewState()
}
