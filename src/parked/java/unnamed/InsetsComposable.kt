package unnamed

import androidx.compose.runtime.Composable

/**
 * Reads WindowInsetsHolder.current() each time it is invoked.
 */
val verticalInsets: @Composable () -> SidesFilteredInsets = {
    val insetsHolder: WindowInsetsHolder = WindowInsetsHolder.current()
    // Keeps only the sides selected by the mask 48
    SidesFilteredInsets(insetsHolder.insets, 48)
}
