/*
 * Holds the onboarding screen's state as an immutable value whose fields all have defaults, so a
 * bare constructor call gives the initial state. Callers change state by calling copy with only
 * the fields that differ, which builds a new instance and leaves the old one as it was. equals and
 * hashCode work on the ten stored fields, so two states built from equal parts count as equal, and
 * toString prints every field.
 */
package unnamed

class OnboardingViewState(
    val detectedDeviceState: DetectedDeviceState = DetectedDeviceState.Initial,
    val currentDeviceListing: ConnectedDevice? = null,
    val shouldShowInstallCta: Boolean = false,
    val startViewState: StartViewState = StartViewState.Initial,
    val userState: UserState? = null,
    val user: User? = null,
    val deviceList: DeviceList? = null,
    val filteredDeviceList: List<ConnectedDevice>? = null,
    val brandList: List<Brand>? = null,
    val filteredBrandList: List<Brand>? = null,
) {
    /**
     * Always false, with no backing field; it takes no part in equals and only adds a constant to
     * hashCode and a fixed entry to toString.
     */
    val garminListingFailed: Boolean
        get() = false

    /**
     * Each parameter defaults to the current value, so copy(shouldShowInstallCta = true) keeps the
     * other nine fields and swaps only that one; lists and objects are passed on by reference.
     */
    fun copy(
        detectedDeviceState: DetectedDeviceState = this.detectedDeviceState,
        currentDeviceListing: ConnectedDevice? = this.currentDeviceListing,
        shouldShowInstallCta: Boolean = this.shouldShowInstallCta,
        startViewState: StartViewState = this.startViewState,
        userState: UserState? = this.userState,
        user: User? = this.user,
        deviceList: DeviceList? = this.deviceList,
        filteredDeviceList: List<ConnectedDevice>? = this.filteredDeviceList,
        brandList: List<Brand>? = this.brandList,
        filteredBrandList: List<Brand>? = this.filteredBrandList,
    ): OnboardingViewState {
        return OnboardingViewState(
            detectedDeviceState = detectedDeviceState,
            currentDeviceListing = currentDeviceListing,
            shouldShowInstallCta = shouldShowInstallCta,
            startViewState = startViewState,
            userState = userState,
            user = user,
            deviceList = deviceList,
            filteredDeviceList = filteredDeviceList,
            brandList = brandList,
            filteredBrandList = filteredBrandList,
        )
    }

    /**
     * Fields are checked in declaration order and the first mismatch returns false; nullable
     * fields match when both sides are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingViewState) return false
        if (detectedDeviceState != other.detectedDeviceState) return false
        if (currentDeviceListing != other.currentDeviceListing) return false
        if (shouldShowInstallCta != other.shouldShowInstallCta) return false
        if (startViewState != other.startViewState) return false
        if (userState != other.userState) return false
        if (user != other.user) return false
        if (deviceList != other.deviceList) return false
        if (filteredDeviceList != other.filteredDeviceList) return false
        if (brandList != other.brandList) return false
        if (filteredBrandList != other.filteredBrandList) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with the 31 multiplier; Kotlin's nullable hashCode gives 0 for a
        // null field, so absent values still hash without throwing.
        var result = detectedDeviceState.hashCode()
        result = 31 * result + currentDeviceListing.hashCode()
        result = 31 * result + shouldShowInstallCta.hashCode()
        result = 31 * result + startViewState.hashCode()
        result = 31 * result + userState.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + deviceList.hashCode()
        result = 31 * result + filteredDeviceList.hashCode()
        result = 31 * result + brandList.hashCode()
        result = 31 * result + filteredBrandList.hashCode()
        result = 31 * result + garminListingFailed.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnboardingViewState(" +
                "detectedDeviceState=$detectedDeviceState, " +
                "currentDeviceListing=$currentDeviceListing, " +
                "shouldShowInstallCta=$shouldShowInstallCta, " +
                "startViewState=$startViewState, " +
                "userState=$userState, " +
                "user=$user, " +
                "deviceList=$deviceList, " +
                "filteredDeviceList=$filteredDeviceList, " +
                "brandList=$brandList, " +
                "filteredBrandList=$filteredBrandList, " +
                "garminListingFailed=$garminListingFailed)"
    }
}
