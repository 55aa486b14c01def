package unnamed

/**
 * Definition to give [SystemTimeRepository] instances to the DI container.
 */
class TimeSourceFactory : Function2<r13, sr2, SystemTimeRepository> {

    override fun invoke(scope: r13, params: sr2): SystemTimeRepository {

        return SystemTimeRepository(
            scope.dispatcherFor(),
            scope.b(StateProvider::class, null, null) as StateProvider
        )
    }
}
