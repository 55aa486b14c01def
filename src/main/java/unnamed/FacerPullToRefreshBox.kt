package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope

/** Content that the user can pull down to refresh; the refresh itself is the caller's. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FacerPullToRefreshBox(onRefresh: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    PullToRefreshBox(isRefreshing = false, onRefresh = onRefresh, content = content)
}
