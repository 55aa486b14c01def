package unnamed

/**
 * Connects the billing client and, once it is connected, publishes `true`
 * and runs the startup step.
 */
internal suspend fun MainViewModel.connectBillingAndStart() {
    val isStarted = billing.connect(billing.connection)

    // The flag update and startup run only after a successful connection.
    if (!isStarted) return
    featureFlagUseCase.update(true)
    startupUseCase.run()
}
