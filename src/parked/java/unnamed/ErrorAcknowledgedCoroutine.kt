package unnamed

/**
 * Call when an error has been acknowledged by the user
 *
 * Emits [DeleteResult.Idle]
 */
suspend fun SettingsViewModel.errorAcknowledged() {
    events.emit(DeleteResult.Idle)
}
