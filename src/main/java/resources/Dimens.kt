package resources

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity

/** A dimension resource as a number of sp (a text size's value). */
@Composable
fun dimenValue(@DimenRes id: Int): Float {
    val density = LocalDensity.current
    return LocalContext.current.resources.getDimension(id) / (density.density * density.fontScale)
}
