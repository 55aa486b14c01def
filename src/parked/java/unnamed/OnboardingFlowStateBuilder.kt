/*
 * Builds the login screen state from five live flows and publishes it. invoke reads the device
 * list and phone platform once, then picks the platform lists for that platform. It combines the
 * user state, connected device and three text flows through FlowStateCombiner. Each combined
 * LoginUiState is a copy of the event channel's current value with the search results filled in.
 * FlowUtils.collectWithErrors receives the combined flow and FlowStateErrorHandler, which sends
 * any state it is given to the same channel.
 */
package unnamed

import java.util.Locale

// Combines the user state, the connected device and the search inputs into the login view state and publishes it.
class OnboardingFlowStateBuilder(val viewModel: WatchConnectionViewModel) {

    suspend operator fun invoke() {
        val userStates = viewModel.flowUserStateUseCase.repository.flow()
        val connectedDevices = viewModel.flowConnectedDeviceListingUseCase.execute()
        // The device list is fetched once per invoke call, so every later filtering pass searches
        // this snapshot and not a refreshed list.
        val currentDeviceList: DeviceList = viewModel.getDeviceListUseCase.execute()
        val platform: Platform2 = viewModel.getBrandListUseCase.platformRepository.current().phonePlatform

        // These when expressions have no else branch, so adding a Platform2 case stops this from
        // compiling until both are extended.
        val primaryList = when (platform) {
            Platform2.Android -> DeviceCatalog.platforms
            Platform2.IOS -> DeviceCatalog.platformsWithDuplicates
        }

        val secondaryList = when (platform) {
            Platform2.Android -> DeviceCatalog.headlinePlatforms
            Platform2.IOS -> DeviceCatalog.applePlatforms
        }

        val lists = PlatformLists(primaryList, secondaryList)
        // FlowStateCombiner.invoke takes five arguments, so keep this array's order in step with
        // its parameter order when changing either.
        val flows = arrayOf(userStates, connectedDevices, viewModel.primaryText, viewModel.secondaryText, viewModel.errorText)
        val maybe = CombinedFlow(flows, FlowStateCombiner(viewModel, currentDeviceList, lists))
        val errorHandler = FlowStateErrorHandler(viewModel)
        FlowUtils.collectWithErrors(maybe, errorHandler)
    }

    internal class FlowStateCombiner(val viewModel: WatchConnectionViewModel, val deviceList: DeviceList, val lists: PlatformLists) {

        suspend operator fun invoke(phoneState: AuthState, device: ConnectedDevice?, deviceQuery: String, platformQuery: String, query: WatchFaceItem?): LoginUiState {
            val knownDevice = viewModel.nullIfUnknown(device)
            // An empty query yields null, meaning no search, while a query with no hits yields an
            // empty list. For example, "PIX" matches a device named "Pixel 7" because both sides
            // are lowercased.
            val deviceResults =
                if (deviceQuery.isNotEmpty()) {
                    val arrayList = ArrayList<ConnectedDevice>()
                    for (item in deviceList.allDevices) {
                        // Locale.ROOT keeps lowercasing independent of the device locale, which
                        // avoids cases such as the Turkish dotless i.
                        val locale: Locale = Locale.ROOT
                        val lowerCase = item.name.lowercase(locale)
                        val value = deviceQuery.lowercase(locale)
                        if (lowerCase.contains(value, false)) {
                            arrayList.add(item)
                        }
                    }
                    arrayList
                } else null
            // The same case-insensitive substring search runs over the primary platform list, and
            // the result is stored as popularDevices in the state.
            val platformResults = if (platformQuery.length > 0) {
                val arrayList = ArrayList<WatchFaceItem>()
                for (item in lists.platforms) {
                    val locale = Locale.ROOT
                    val lowerCase = item.name.lowercase(locale)
                    val value = platformQuery.lowercase(locale)
                    if (lowerCase.contains(value, false)) {
                        arrayList.add(item)
                    }
                }
                arrayList
            }
            else null

            // When a watch face item is selected, only allDevices and popularDevices are narrowed
            // to devices with that item, and genericDevices stays whole.
            val filteredDeviceList = if (query == null) deviceList else DeviceList(deviceList.phonePlatform,
                deviceList.allDevices.filter { it.watchFaceItem == query }, deviceList.popularDevices.filter { it.watchFaceItem == query },
                deviceList.genericDevices
            )
            // The user is loaded before the current state is read
            val user = phoneState.asLoggedIn()?.userId?.run { viewModel.getUserByIdUseCase.execute(this) }
            // All fields not named here keep the channel's current values, and isLoading is always
            // reset to false.
            return FlowValueUtils.currentValue(viewModel.eventChannel).
                copy(device = knownDevice, isLoading = false, phoneState = phoneState, user = user, deviceList = filteredDeviceList,
                deviceResults = deviceResults, platformLists = lists, popularDevices = platformResults)
        }
    }
    internal class FlowStateErrorHandler(val viewModel: WatchConnectionViewModel){
        suspend operator fun invoke(loginUiState: LoginUiState){
            viewModel.eventChannel.send(loginUiState)
        }
    }
}
