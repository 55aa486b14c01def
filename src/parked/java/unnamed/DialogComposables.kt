/*
 * Holds ready-made composable lambdas for dialog text, buttons and a progress indicator, so
 * callers can pass them straight into composable slots. The button lambdas run in
 * ContinueButtonScope, while the title and message lambdas take no receiver.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object DialogComposables {
    val keepEditingButton: @Composable ContinueButtonScope.() -> Unit = {
        Text("Keep editing")
    }

    /**
     * Drawn in R.color.red_status, unlike the keep-editing label, which uses the default text
     * colour.
     */
    val discardButton: @Composable ContinueButtonScope.() -> Unit = {
        Text(text = "Discard", color = colorResource(R.color.red_status))
    }

    val discardMediaDialog: @Composable () -> Unit = { Text("Discard media?") }

    val goBackDialog: @Composable () -> Unit = { Text(text = "If you go back now, you will lose any changed you've made.") }

    val confirmLookDialog: @Composable () -> Unit = {
        Text(text = "Confirm your Look", style = AppTextStyles.button.textStyle)
    }

    /**
     * Draws ProgressIcons.indicator() through WatchfaceNavigator on a black background.
     */
    val progressIndicator: @Composable () -> Unit = {
        WatchfaceNavigator.draw(ProgressIcons.indicator(), null, backgroundColor = Color.Black)
    }

    val publishButton: @Composable ContinueButtonScope.() -> Unit = {
        Text(text = "Publish", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }
}
