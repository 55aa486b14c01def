package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** The premium icon location of this run of the app (UserAppStateStore). */
class PremiumIconLocationDataSource(
    dispatcher: CoroutineDispatcher,
    systemTimeDataSource: SystemTimeDataSource,
) : InMemoryDataSource<PremiumIconLocation>(dispatcher, systemTimeDataSource)
