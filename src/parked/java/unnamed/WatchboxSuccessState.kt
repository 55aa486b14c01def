/*
 * Groups the items, connected device, two premium flags, an optional user id, and refresh-error
 * and imagine-entry flags, the last three defaulting to null, false and false.
 */
package unnamed

data class WatchboxSuccessState(
    val items: ProductSlots,
    val device: ConnectedDevice,
    val premiumDetailUpsell: Boolean,
    val userPremium: Boolean,
    val currentUserId: String? = null,
    val hasRefreshError: Boolean = false,
    val showImagineEntry: Boolean = false,
) {
    /**
     * Prints as Success(...) instead of the class name.
     */
    override fun toString(): String =
        "Success(items=$items, device=$device, premiumDetailUpsell=$premiumDetailUpsell, " +
            "userPremium=$userPremium, currentUserId=$currentUserId, hasRefreshError=$hasRefreshError, " +
            "showImagineEntry=$showImagineEntry)"
}
