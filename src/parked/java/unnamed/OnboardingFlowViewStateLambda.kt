/*
 * Builds onboarding view states for OnboardingViewModel and publishes them to its viewState. On
 * invocation it reads the device catalogue and platform configuration once and derives the
 * wearable device list and two brand lists. It then combines the user state, selected device,
 * device and brand search queries and selected brand into a new state each time one of them
 * changes. Every state is a copy of the model's current viewState with loading cleared, so fields
 * the lambda does not set carry over. The call suspends for as long as the combined flow keeps
 * emitting.
 */
package unnamed

import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * Builds the onboarding view state of [OnboardingViewModel] from its inputs and publishes every new state.
 */
class OnboardingFlowViewStateLambda(
    private var onboardingViewModel: OnboardingViewModel) {

    suspend operator fun invoke() {
        val userStates = onboardingViewModel.accountManager.store.observeUserState()
        val selectedDevices = onboardingViewModel.deviceManager.store.observeSelectedDevice()
        val deviceData = onboardingViewModel.deviceCatalog.getDevices()
        val flowConfig = onboardingViewModel.platformConfig
        val configuration = flowConfig.platformProvider.getConfig().phonePlatform
        // The phone platform picks the device set: Source uses the Wear watches and AppleSource
        // the Apple watches.
        val wearableDevices: List<ConnectedDevice> = when (configuration) {
            WatchSources.Source -> WatchData.wearWatches.devices
            WatchSources.AppleSource -> WatchData.appleWatches.devices
        }
        // For example, if a brand has two devices and both are excluded, the brand is dropped; if
        // only one is excluded, the brand stays.
        val garminEnabled = flowConfig.featureToggles.isEnabled(FeatureToggle.GarminEnabled)

        // Brands whose devices are all excluded are left out of both brand lists.
        val excludedBrands = wearableDevices.groupBy { it.brand }
            .filter { (_, listItem) ->
                listItem.all { device -> DeviceModelUtils.isGarminExcluded(device, garminEnabled) }
            }
            .keys
        // A brand with no devices in this list forms no group, so it is never in excludedBrands
        // and can still appear in the brand lists.
        val devicesByBrand = wearableDevices.groupBy { it.brand }
        val sizeComparator = SizeComparator2(devicesByBrand)
        val listSizeComparator = ListSizeComparator(sizeComparator, devicesByBrand)
        // The primary brands are namedBrands for Source and priorityBrands for AppleSource, sorted
        // with the comparator built from devicesByBrand.
        val firstBrands = when (configuration) {
            WatchSources.Source -> WatchBrands.namedBrands
            WatchSources.AppleSource -> WatchBrands.priorityBrands
        }
        val amlist = firstBrands.sortedWith(listSizeComparator)
            .filterNot { brand -> excludedBrands.contains(brand) }
        // The secondary brands are firstBrands for Source and appleOnly for AppleSource, sorted
        // and filtered the same way as the primary list.
        val mlist = when (configuration) {
            WatchSources.Source -> WatchBrands.firstBrands
            WatchSources.AppleSource -> WatchBrands.appleOnly
        }
        val arlist3 = mlist.sortedWith(listSizeComparator)
            .filterNot { brand -> excludedBrands.contains(brand) }
        // This BrandList is built once per invocation and goes unchanged into every emitted state.
        val brandList = BrandList(amlist, arlist3)

        // The parameter order follows the combine call: a is the device search query, b is the
        // brand search query, and c is the selected brand or null.
        val lambdaFunc: suspend (userState: UserState4, device: ConnectedDevice, a: String, b: String, c: Brand?) -> OnboardingViewState =
            {
                userState, device, a, b, c ->
                var selectedDevice: ConnectedDevice? = device
                if (device.kind == DeviceModelUtils.DeviceKind.Apple) {
                    // A device of kind Apple is never reported as the selected device.
                    selectedDevice = null
                }

                var updateDeviceList = deviceData
                val allDevices = deviceData.allDevices
                var resolvedDeviceList: List<ConnectedDevice>? = null

                if (a.length > 0) {
                    // Matches device names by case-insensitive substring over the whole catalogue,
                    // not the brand-restricted list; for example, the query "Fit" matches "Band
                    // fit 3". An empty query leaves filteredDevices null rather than empty.
                    resolvedDeviceList =
                        allDevices
                            .filter { x ->
                                x.name.toLowerCase(Locale.ROOT)
                                    .contains(a.toLowerCase(Locale.ROOT)) }
                }
                var resolvedBrandListFilter: List<Brand>? = null
                if (b.length > 0) {
                    // Brand search covers only the primary brands, never the secondary list, and
                    // an empty query leaves filteredBrands null.
                    val searchedBrandList = brandList.primaryBrands
                    resolvedBrandListFilter =
                        searchedBrandList
                            .filter { x ->
                                x.brandName.lowercase()
                                    .contains(b.lowercase()) }
                }

                if (c != null) {
                    // A selected brand narrows both the full and popular lists of this state's
                    // deviceList, while deviceData itself stays whole for later emissions.
                    val brandDevices = allDevices.filter { x -> x.brand == c }
                    val popularBrandDevices = updateDeviceList.popularDevices.filter { x -> x.brand == c }
                    updateDeviceList = updateDeviceList.copy(
                        allDevices = brandDevices,
                        popularDevices = popularBrandDevices)
                }

                val userStateRes = userState.session
                val userStateId = userStateRes?.userId
                val userStateToAccount = if (userStateId != null) {
                    // The user is fetched only when the session has a user id; without a session
                    // or id the state carries a null user.
                    onboardingViewModel.userRepository.getUser(userStateId)
                } else {
                    null
                }

                (CloseableUtils.currentValue(onboardingViewModel.viewState) as OnboardingViewState).copy(
                    selectedDevice = selectedDevice,
                    isLoading = false,
                    userState = userState,
                    user = userStateToAccount,
                    deviceList = updateDeviceList,
                    filteredDevices = resolvedDeviceList,
                    brandList = brandList,
                    filteredBrands = resolvedBrandListFilter)
        }

        // combine waits until each of the five flows has emitted once, then reruns lambdaFunc
        // whenever any of them emits a new value.
        val viewStates = combine(
            userStates,
            selectedDevices,
            onboardingViewModel.deviceSearchQuery,
            onboardingViewModel.brandSearchQuery,
            onboardingViewModel.selectedBrand,
            lambdaFunc)

        // If emit is still suspended when a newer state arrives, collectLatest cancels it and
        // emits the newer state instead.
        viewStates.collectLatest { state -> onboardingViewModel.viewState.emit(state) }
    }
}
