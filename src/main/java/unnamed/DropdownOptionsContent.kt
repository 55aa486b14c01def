package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * A traditional text-based Composable menu allowing selections from
 * an underlying list of options.
 */
@Composable
fun <T> ColumnScope.DropdownOptionsContent(
    /**
     * The options displayed in the menu to select from
     */
    options: List<T>,

    /**
     * A lambda to invoke when an option is selected from the menu.
     */
    onSelect: (T) -> Unit,

    idPrefix: String,

    label: @Composable (T) -> String,

    expanded: MutableState<Boolean>,
) {
    options.forEachIndexed { index, option ->
        DropdownMenuItem(
            text = { Text(label(option)) },
            onClick = remember(onSelect, option) {
                {
                    // Selecting an option also closes the menu through the shared expanded flag.
                    onSelect(option)
                    expanded.value = false
                }
            },
            modifier = Modifier
                .testTag("${idPrefix}_option_$index")
        )
    }
}
