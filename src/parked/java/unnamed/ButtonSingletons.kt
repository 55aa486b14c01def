/*
 * Holds two composable lambdas, each created once. One is a back-arrow icon with a localized
 * content description. The other is row-scoped text in the highlight colour at 15sp, which suits a
 * Row-based slot.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

object ButtonSingletons {
    val iconLambda = @Composable {
        Icon(
            imageVector = ArrowBackIcon.arrowBackIcon,
            contentDescription = stringResource(id = R.string.back_button)
        )
    }

    val textLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.learn_more_about),
            color = HIGHLIGHT_COLOR,
            fontSize = 15.sp
        )
    }
}
