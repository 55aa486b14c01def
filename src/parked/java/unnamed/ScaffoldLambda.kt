/*
 * Invoking the object composes Scaffold with the stored content.
 */
package unnamed

import androidx.compose.runtime.Composable

class ScaffoldLambda(
    val content: Content
) {

    @Composable
    operator fun invoke() {
        Scaffold(content = content)
    }
}
