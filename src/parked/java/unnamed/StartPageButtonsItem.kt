/*
 * Lazy-list item for the start page. It shows a prompt line above a clickable sign-in link, both
 * centered in a column below 16 dp of top space. The prompt comes from one of two string
 * resources, chosen by the login and logo flags. Clicking the link calls onLoginClick, and the
 * link is drawn larger and heavier than the prompt, each in its own color resource.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class StartPageButtonsItem(
        private val loginEnabled: Boolean,
        private val showLogo: Boolean,
        @StringRes private val titleResId: Int,
        @StringRes private val subtitleResId: Int,
        private val onLoginClick: () -> Unit
) : ScopedContent<LazyItemScope> {
    @Composable
    override fun content(scope: LazyItemScope) {
        // The title is used only when both flags are true; e.g. loginEnabled true with showLogo
        // false shows the subtitle instead.
        val title = if (loginEnabled && showLogo)
            stringResource(titleResId)
        else
            stringResource(subtitleResId)

        Column(
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = colorResource(R.color.start_page_text_cta),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
            )

                // The link is always shown, whatever loginEnabled is; only the prompt text depends
                // on the flags.
                Text(
                        text = stringResource(R.string.start_page_sign_in),
                        modifier = Modifier.clickable { onLoginClick() },
                        color = colorResource(R.color.start_page_text_link),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                )
        }
    }
}
