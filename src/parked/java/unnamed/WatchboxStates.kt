/*
 * Composables for the watchbox screen's non-content states: a per-tab empty message, a full-screen
 * initial error with retry, a loading spinner, a tappable refresh-error hint and a footer that
 * upsells premium or asks for login. Each one takes a WatchboxTab or login flag and branches on it
 * for strings and test tags, with watchboxTabTag building tags such as
 * watchbox_purchases_refresh_retry. Callers pass callbacks for the actions, and none of these
 * functions hold state of their own.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared centred label, 14sp medium in the surface box label colour, reused by the empty states
 * and the upsell footer.
 */
@Composable fun WatchboxLabel(
        text: String,
        modifier: Modifier = Modifier
) {
    val color = colorResource(R.color.surface_box_label)
    Text(text = text,
            modifier = modifier,
            color = color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center)
}

@Composable fun WatchboxEmptyState(
        tab: WatchboxTab,
        showCreatorLink: Boolean,
        onCreator: () -> Unit,
        modifier: Modifier = Modifier
) {
    when (tab) {
        // Favorites and Recents differ only in their string resource, so one branch picks it
        // inline.
        WatchboxTab.Favorites, WatchboxTab.Recents ->
            WatchboxLabel(stringResource(if (tab == WatchboxTab.Favorites) 2131887386 else 2131887389), modifier)
        // With showCreatorLink false this branch composes nothing, so the MyDesigns tab then shows
        // no empty message at all.
        WatchboxTab.MyDesigns -> if (showCreatorLink) {
            // The highlighted trailing part carries the "creator" annotation that opens the creator flow
            val text = buildAnnotatedString {
                append(stringResource(2131887387))
                // The annotation spans only the styled trailing text appended before pop, its
                // leading space included; the first string carries none.
                pushStringAnnotation(tag = "creator", annotation = "creator")
                withStyle(SpanStyle(color = colorResource(2131099792), fontWeight = FontWeight.SemiBold)) {
                    append(" " + stringResource(2131887388))
                }
                pop()
            }
            // Taps are resolved by looking up the creator annotation at the tapped character
            // offset, so onCreator runs only when the tap lands inside the highlighted part and
            // taps on the plain text are ignored.
            ClickableText(
                    text = text,
                    modifier = modifier.fillMaxWidth().testTag("watchbox_creator_link"),
                    style = TextStyle(
                            color = colorResource(R.color.surface_box_label),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                    ),
                    onClick = { offset ->
                        text.getStringAnnotations(tag = "creator", start = offset, end = offset)
                                .firstOrNull()
                                ?.let { onCreator() }
                    }
            )
        }
        // Purchases shows a text in the default colour above a standard label, both centred in a
        // tagged column.
        WatchboxTab.Purchases -> Column(
                modifier = modifier.fillMaxWidth().testTag("watchbox_purchases_empty"),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(2131887407),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium)
            WatchboxLabel(stringResource(2131887406))
        }
    }
}

@Composable fun WatchboxInitialError(
        tab: WatchboxTab,
        onRetry: () -> Unit,
        modifier: Modifier = Modifier
) {
    // The when must cover every tab because its value is the resource id; MyDesigns and Purchases
    // use the same ids as their refresh-error text.
    val message = stringResource(
            when (tab) {
                WatchboxTab.Favorites -> 2131887392
                WatchboxTab.Recents -> 2131887413
                WatchboxTab.MyDesigns -> 2131887401
                WatchboxTab.Purchases -> 2131886706
            }
    )
    // Both the error and its retry control start from the caller's modifier and get separate tags,
    // for MyDesigns watchbox_my_designs_initial_error and watchbox_my_designs_error_retry.
    val retryModifier = modifier.testTag("watchbox_" + watchboxTabTag(tab) + "_error_retry")
    ErrorWithRetry(
            message = message,
            modifier = modifier.testTag("watchbox_" + watchboxTabTag(tab) + "_initial_error"),
            retryModifier = retryModifier,
            onRetry = onRetry
    )
}

@Composable fun WatchboxLoading(
        modifier: Modifier = Modifier
) {
    // The box always fills the space and centres the spinner; the caller's modifier and the
    // loading tag go on the indicator, not the box.
    Box(modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = modifier.testTag("watchbox_loading"),
                color = colorResource(2131099792))
    }
}

/**
 * Tappable retry hint shown when refreshing an already loaded tab fails; only the
 * "my designs" and "purchases" tabs show it.
 */
@Composable fun WatchboxRefreshError(
        tab: WatchboxTab,
        onRetry: () -> Unit,
        modifier: Modifier = Modifier
) {
    if (tab == WatchboxTab.MyDesigns || tab == WatchboxTab.Purchases) {
        val text = stringResource(if (tab == WatchboxTab.MyDesigns) 2131887401 else 2131886706)
        // The whole full-width line is the tap target, so a tap anywhere across it calls onRetry.
        Text(text = text,
                modifier = modifier.fillMaxWidth()
                        .clickable(onClick = onRetry)
                        .testTag("watchbox_" + watchboxTabTag(tab) + "_refresh_retry"),
                fontSize = 14.sp,
                textAlign = TextAlign.Center)
    }
}

@Composable fun WatchboxUpsellFooter(
        isLoggedIn: Boolean,
        itemCount: Int,
        onPremium: () -> Unit,
        onLogin: () -> Unit,
        modifier: Modifier = Modifier
) {
    Column(
            modifier = modifier.fillMaxWidth().testTag("watchbox_upsell_footer"),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Logged-in users see the item count and a premium button; others see a login prompt and a
        // login button.
        if (isLoggedIn) {
            // itemCount is passed twice, once to choose the plural form and once as the format
            // argument, so a count of 1 and of 5 can read differently.
            WatchboxLabel(pluralStringResource(2131755012, itemCount, itemCount))
            Button(
                    onClick = onPremium,
                    modifier = modifier.fillMaxWidth()
                            .heightIn(min = 48.dp)
                            .testTag("watchbox_premium_upsell"),
                    shape = RoundedCornerShape(percent = 130),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFEEB60B))
            ) {
                PremiumButtonContent()
            }
        } else {
            WatchboxLabel(stringResource(2131887400))
            Button(
                    onClick = onLogin,
                    modifier = modifier.widthIn(min = 118.dp)
                            .heightIn(min = 48.dp)
                            .testTag("watchbox_login"),
                    shape = RoundedCornerShape(percent = 130),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(2131099792))
            ) {
                LoginButtonContent()
            }
        }
    }
}

/**
 * Tab name used to build the test tags of the watchbox screens.
 */
fun watchboxTabTag(tab: WatchboxTab): String = when (tab) {
    // This when is an expression without else, so a new WatchboxTab value will not compile until
    // it gets a tag here.
    WatchboxTab.Favorites -> "favorites"
    WatchboxTab.Recents -> "recents"
    WatchboxTab.MyDesigns -> "my_designs"
    WatchboxTab.Purchases -> "purchases"
}
