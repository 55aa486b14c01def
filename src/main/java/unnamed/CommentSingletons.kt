/*
 * Holds one cached composable lambda that draws nothing; it only skips to its group end when
 * Compose allows skipping.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object CommentSingletons {
    val TextInputLambda = composableLambdaInstance(
        -785763234,
        false
    ) { composableContext: Composer, changed: Int ->
        if ((changed and 3) == 2 && composableContext.skipping) {
            composableContext.skipToGroupEnd()
        }
    }
}
