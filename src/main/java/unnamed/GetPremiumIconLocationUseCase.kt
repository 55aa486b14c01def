/*
 * Resolves where the premium icon is placed. A location already stored in user app state wins.
 * Otherwise remote values are fetched, the "premium_icon_location" string is read and mapped, and
 * the result is stored so later calls return it without the remote path.
 */
package unnamed

import org.jetbrains.annotations.NotNull

class GetPremiumIconLocationUseCase(@NotNull val fetchRemoteValuesUseCase: FetchRemoteValuesUseCase, @NotNull val getRemoteValueUseCase: RemoteStoreReader, @NotNull val userAppStateRepository: UserAppStateRepository) {
    companion object {
        @NotNull
        @JvmField
        val DEFAULT_LOCATION: PremiumIconLocation = PremiumIconLocation.BOTTOM
    }

    suspend fun getPremiumIconLocation(): PremiumIconLocation {
        val offState = userAppStateRepository.getPremiumIconLocation()
        if (offState != null) {
            return offState
        }
        fetchRemoteValuesUseCase.execute()
        val remoteValue = getRemoteValueUseCase.readValue(RemoteStoreReader.Param.StringParam("premium_icon_location"))
        // A non-string remote value throws rather than falling back to the default.
        if (remoteValue !is TypedValue3.StringValue) {
            throw IllegalStateException("RemoteValue was not of type: StringValue")
        }
        val value = remoteValue.value
        // Any other string, e.g. "left" or "", maps to DEFAULT_LOCATION, which is BOTTOM.
        val premiumIconLocation = when (value) {
            "top" -> PremiumIconLocation.TOP
            "bottom" -> PremiumIconLocation.BOTTOM
            else -> DEFAULT_LOCATION
        }
        userAppStateRepository.setPremiumIconLocation(premiumIconLocation)
        return premiumIconLocation
    }
}
