/*
 * Composable that turns a color resource id into a Compose Color, resolved against the current
 * context's theme so that theme-dependent colors follow the active theme.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources

@Composable
fun colorResource(
    @ColorRes id: Int
): Color {
    val context: Context = LocalContext.current
    val resources: Resources = LocalResources.current
    val theme = context.theme
    @Suppress("UNUSED_VARIABLE")
    val typedValues: ThreadLocal<TypedValue> = TypedValueCache.threadLocal
    // getColor throws Resources.NotFoundException when the id does not exist.
    return Color(resources.getColor(id, theme))
}
