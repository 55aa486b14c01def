/*
 * Resolves a key to the localized string resource named ai_creation_reference_ followed by that
 * key.
 */
package unnamed

import androidx.compose.runtime.Composable

object AiCreationReferenceResolver {
    @Composable
    operator fun invoke(key: String): String
    = CompatUtils.getLocalizedStringResource("ai_creation_reference_$key")
}
