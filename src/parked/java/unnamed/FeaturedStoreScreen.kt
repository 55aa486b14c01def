/*
 * Renders a full-size transparent box for a storefront, tagged for tests by its source key. The
 * box's accessibility label is the assistant name, built from the connected device name, and it
 * holds either the For You content or the generic storefront content.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun Content(
    storefront: Storefront,
    connectedDeviceName: String,
    modifier: Modifier
) {
    val assistantName = stringResource(R.string.assistant_genie, connectedDeviceName)

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(androidx.compose.ui.graphics.Color.Transparent, androidx.compose.ui.graphics.RectangleShape)
            .semantics(mergeDescendants = false) { contentDescription = assistantName }
            .testTag("featured_store_loading_${storefront.sourceKey}")
    ) {
        // Both branches pass a null view model.
        when (storefront) {
            Storefront.FOR_YOU -> ForYouContent(viewModel = null)
            else -> StorefrontContent(viewModel = null)
        }
    }
}
