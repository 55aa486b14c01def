package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

/** How the storefront selector shows a storefront's chip: its label, tint and icon. */
data class StorefrontEntry(
    @StringRes val label: Int,
    @ColorRes val tint: Int,
    val icon: StorefrontIcon,
)

/** A storefront chip's icon: a drawable of the app, or a Material vector. */
sealed class StorefrontIcon {
    data class ResourceIcon(@DrawableRes val resource: Int) : StorefrontIcon()

    data class VectorIcon(val imageVector: ImageVector) : StorefrontIcon()
}
