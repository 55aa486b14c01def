/*
 * Mirrors the repository's auth state into the data source on the source's dispatcher, calling
 * session observation each time a logged-in state arrives.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun startUserCollection(dataSource: UserCacheDataSource) {
    withContext(dataSource.dispatcher) {
        dataSource.userAuthRepository.getAuthState().collectLatest {
            dataSource.currentState = it
            if (it is AuthState.LoggedIn) {
                dataSource.userAuthRepository.observeSession()
            }
        }
    }
}
