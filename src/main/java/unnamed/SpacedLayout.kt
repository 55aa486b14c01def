package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val FIXED_HEIGHT = 420.dp  // Maximum height of the content

@Composable
fun SpacedContent(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopCenter,
    content: @Composable BoxScope.() -> Unit
) {
    // The outer box fills the whole parent and takes only the alignment; the caller's modifier is
    // applied to the inner box, not here.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = contentAlignment
    ) {
        // The caller's modifier goes first, so its own size or padding settings come before the
        // full width, the 420dp height cap and the padding.
        Box(
            modifier = modifier
                .fillMaxWidth()  // Take the full width
                .heightIn(max = FIXED_HEIGHT)  // Limit the height of the content
                .padding(horizontal = 16.dp)  // Add horizontal padding around the content
        ) {
            content()
        }
    }
}
