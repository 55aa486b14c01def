/*
 * Composable that wraps dimension and content in a ContentInnerLambda through P10.b under a fixed
 * key, then passes it with color and style to nl3.d.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

class ContentLambda2(
    val color: Long,
    val style: z43,
    val dimension: Float,
    val content: O10
) {

    @Composable
    operator fun invoke() {
        val inner = P10.b(-1767363041, ContentInnerLambda(dimension, content), currentComposer)
        nl3.d(color, style, inner)
    }
}
