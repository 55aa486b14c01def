package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.appsflyer.R

/** Content of the navigate-up button: a back arrow tinted with the current [color]. */
internal fun navigateUpIconContent(color: State<Color>): @Composable () -> Unit = {
    Icon(
        AppIcons.getArrowBackIcon(),
        stringResource(R.string.abc_action_bar_up_description),
        tint = color.value
    )
}
