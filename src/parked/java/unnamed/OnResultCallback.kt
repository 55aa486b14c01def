package unnamed

class OnResultCallback(
    val gattConnectionManager: GattConnectionManager,
    val continuation: ServicesContinuation,
) : Function1<ClientBleGattServices, Unit> {
    override operator fun invoke(result: ClientBleGattServices) {
        with(gattConnectionManager) {
            // The mutex is released before resumption; the callback reference is cleared only
            // afterwards.
            mutex.unlock()
            continuation.resumeWith(Result.success(result))
            servicesCallback = null
        }
    }
}
