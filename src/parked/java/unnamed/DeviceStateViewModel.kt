/*
 * Specializes ViewModel2 for Device, passing the dispatcher and saved state straight through.
 */
package unnamed

class DeviceStateViewModel(
  appDispatcher: AppDispatcher,
  savedStateHandle: SavedStateHandle,
): ViewModel2<Device>(appDispatcher, savedStateHandle)
