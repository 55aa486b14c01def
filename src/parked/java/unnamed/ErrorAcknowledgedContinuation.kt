/*
 * Emits the error-acknowledged event on the view model's events, suspending for as long as emit
 * suspends.
 */
package unnamed

private suspend fun SettingsViewModel.handleErrorAcknowledged() {
    events.emit(SettingsEvent.ErrorAcknowledged)
}
