/*
 * Immutable settings holder whose fields all have defaults, so a no-argument call gives manual
 * mode, smart references and overrides off.
 */
package unnamed

data class AiCreationSettingsState(
    val mode: String = "manual",
    val referenceMode: String = "smart",
    val model: String = "",
    val reasoningEffort: String = "",
    val imageModel: String = "",
    val imageQuality: String = "",
    val overridesEnabled: Boolean = false,
)
