/*
 * Builds a WristSelfieLoader from a ping use case, a device repository and an auth holder, all
 * taken from the first argument.
 */
package unnamed

class LocationViewModelFactory : Function2<r13, sr2, WristSelfieLoader> {
    override fun invoke(p1: r13, p2: sr2): WristSelfieLoader {
        return WristSelfieLoader(
            p1.b(PingUseCase::class, null, null),
            p1.b(DeviceRepository::class, null, null),
            p1.b(AuthHolder::class, null, null)
        )
    }
}
