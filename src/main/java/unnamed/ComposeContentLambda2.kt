package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import com.ralvevan.facerrel.ui.activities.StandaloneComposeActivity

/** Places [content] inside a [Box]. */
internal fun boxedContent(content: @Composable () -> Unit): @Composable () -> Unit = {
    Box {
        // Nothing composes until the returned lambda is invoked. content then runs inside the Box
        // scope.
        content()
    }
}

/** Shows the content of the given activity. */
internal fun activityContent(activity: StandaloneComposeActivity): @Composable () -> Unit = {
    activity.renderContent()
}
