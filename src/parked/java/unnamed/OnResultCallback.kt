package unnamed

class OnResultCallback(
    val gattConnectionManager: GattConnectionManager,
    val continuation: ServicesContinuation,
) : Function1<ClientBleGattServices, Unit> {
    override operator fun invoke(result: ClientBleGattServices) {
        with(gattConnectionManager) {
            // The callback reference is cleared before the mutex is released, so a callback
            // installed by the next holder is never overwritten.
            servicesCallback = null
            mutex.unlock()
            continuation.resumeWith(Result.success(result))
        }
    }
}
