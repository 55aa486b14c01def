/*
 * Supplies fixed composable slots for a list screen: a header title, an empty-state icon, and
 * placeholder, loading and error content for items. The header and empty slots take no receiver.
 * The other three run in LazyItemScope, so they can be emitted as lazy list items. All text comes
 * from string resources.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object WalletPlaceholders {
    /**
     * Header text.
     */
    @JvmField
    val titleSlot = @Composable {
        Text(
            text = stringResource(R.string.developer_screen_header_title),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Icon with a text description.
     */
    @JvmField
    val emptySlot = @Composable {
        // The content description is the empty-state message that accessibility services read out.
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = stringResource(R.string.developer_screen_empty)
        )
    }

    /**
     * Placeholder text for a list item.
     */
    @JvmField
    val itemSlot: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.developer_screen_item_placeholder),
            fontSize = 17.sp
        )
    }

    /**
     * This slot is for the content zone,
     * when in the `Loading` state.
     */
    @JvmField
    val loadingSlot: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("token_wallet_developer_loading")
        )
    }

    /**
     * Smaller text in a fixed colour.
     */
    @JvmField
    val errorSlot: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.developer_screen_error),
            color = Color(0xFFAD6000),
            fontSize = 14.sp
        )
    }
}
