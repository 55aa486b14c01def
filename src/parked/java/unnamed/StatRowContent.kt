/*
 * Lays out the optional top slot, the optional bottom slot and the main content in one padded
 * column. ProvideColorAndTextStyle gives each part its own color and its own typography token.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Padded column with optional top and bottom slots, followed by the end-aligned content.
 */
@Composable
fun StatRowContent(
    topContent: (@Composable () -> Unit)?,
    bottomContent: (@Composable () -> Unit)?,
    topColor: Color,
    bottomColor: Color,
    contentColor: Color,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.padding(ContentSpacing.outerPadding)
    ) {
        // A null slot emits nothing, so the column shrinks to the parts that remain.
        if (topContent != null) {
            ProvideColorAndTextStyle(topColor, textStyleFor(TypographyToken.TopText)) {
                TopContentSlot(topContent)
            }
        }
        
        if (bottomContent != null) {
            ProvideColorAndTextStyle(bottomColor, textStyleFor(TypographyToken.BottomText)) {
                BottomContentSlot(bottomContent)
            }
        }
        
        // Only the main content is end-aligned; Alignment.End follows layout direction, so it sits
        // on the left in right-to-left layouts.
        Box(modifier = Modifier.align(Alignment.End)) {
            ProvideColorAndTextStyle(contentColor, textStyleFor(TypographyToken.ContentText), content)
        }
    }
}
