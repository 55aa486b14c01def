/*
 * Holds Banner, a composable that passes its color and contentColor to ContentContainer and wraps
 * the padding, content and trailing slots in a ThemedContentLambda2.
 */
package unnamed

import androidx.compose.runtime.Composable

public object ComposableLayouts {
    @Composable
    public fun Banner(
        modifier: Modifier2.Companion,
        color: Long = Color2.Transparent,
        contentColor: Float = 4f,
        contentPadding: @Composable () -> Unit = ComposableDefaults.defaultContentPadding,
        content: @Composable () -> Unit,
        trailingContent: @Composable () -> Unit = ComposableDefaults.defaultTrailingContent
    ) {
        // Every other ContentContainer argument is fixed to null, 0L or 0.0f; color goes in both
        // directly and inside the lambda.
        ContentContainer(
            null,
            null,
            color,
            0L,
            0.0f,
            contentColor,
            null,
            ThemedContentLambda2(
                color,
                contentPadding,
                content,
                trailingContent
            )
        )
    }
}
