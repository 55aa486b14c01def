/*
 * Lays out caller-supplied composable content in one horizontal row of fixed size, padded by the
 * given values, with children packed from the start and centred vertically.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement

@Composable
public fun ComposableContentLambda(
    host: PaddingValues,
    content: @Composable RowScope.() -> Unit,
) {
    // Size comes before padding, so the padding shrinks the content area inside the fixed size.
    return Row(
        modifier = Modifier.size(
            width = uJ.c,
            height = uJ.d
        ).padding(host),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) { content() }
}
