package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * Block that collects the user state on [UserCacheDataSource.dispatcher], stores each value in
 * [UserCacheDataSource.userState] and refreshes the user when a current user is emitted.
 */
fun UserCacheDataSource.startUserCollectionJob(): suspend CoroutineScope.() -> Unit = {
    withContext(dispatcher) {
        // If refreshUser suspends, collectLatest cancels it when a newer state arrives, so only
        // the latest user is refreshed.
        authServices.authFlow().collectLatest { state ->
            userState = state
            if (state is UserState.CurrentUser) {
                authServices.refreshUser()
            }
        }
    }
}
