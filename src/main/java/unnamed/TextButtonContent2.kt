/*
 * Renders a label inside a row as right-aligned 17sp text, with the shown string produced by
 * passing the label to the given content lambda.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import java.io.Serializable

@Composable
fun RowScope.TextButtonContent2(content: @Composable (Serializable) -> String, label: Serializable) {
    Text(text = content(label), fontSize = 17.sp, textAlign = TextAlign.End)
}
