/*
 * Draws the "looks" section for a LooksFeedState. The section is skipped entirely when the state
 * is Hidden, or when it is Looks with an empty list. Otherwise it shows a title and then one body
 * that depends on the state: a small spinner while loading, the error message in the error color,
 * or a horizontally scrolling row of looks.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LooksFeedItem(
    state: LooksFeedState,
    onLookTapped: (Look) -> Unit,
    onLikeStateChange: (Look, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Early returns mean nothing is composed for these states, not even the title. For example,
    // Looks with zero items draws nothing, while Looks with one item draws the title and a
    // one-entry row.
    when (state) {
        is LooksFeedState.Hidden -> { return }
        else -> {
            if (state is LooksFeedState.Looks && state.looks.isEmpty()) {
                return
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp),
    ) {
        // The title is loaded from a string resource ID and styled with the section-title color
        // and text style.
        Text(
            text = stringResource(2131887429),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            color = colorResource(Typography.sectionTitle.color),
            style = Typography.sectionTitle.textStyle,
        )

        when (state) {
            is LooksFeedState.Loading -> {
                // A thin indicator, 24dp tall with a 2dp stroke, is inset 16dp on each side to
                // line up with the title.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .height(24.dp),
                    color = colorResource(R.color.surfaceVariant),
                    strokeWidth = 2.dp,
                )
            }

            is LooksFeedState.Error -> {
                Text(
                    text = state.message,
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    fontSize = 14.sp,
                    fontWeight = TO0.c,
                    color = colorResource(R.color.errorColor)
                )
            }

            is LooksFeedState.Looks -> {
                // The 16dp content padding matches the title inset, and items are 8dp apart. Each
                // look is drawn as its toString text.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(state.looks) { look ->
                        Text(look.toString())
                    }
                }
            }

            is LooksFeedState.Hidden -> {}
        }
    }
}
