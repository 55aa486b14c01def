package unnamed

/**
 * Builds a modifier with an exit callback, applied only when enabled and available.
 */
object ConditionalModifier {

    // Default padding values
    val defaultPadding = PaddingValues(10f, 40f, 10f, 40f)

    /**
     * Adds the exit callback (on top of the default padding if [withPadding] is set)
     * when [enabled] is set and the feature is available.
     *
     * @param enabled Whether the modifier should be applied at all
     * @param withPadding Whether the default padding element is used as the base
     * @param onExit Callback handed to the exit callback element
     * @return The built modifier, or an empty modifier
     */
    fun modifyIfEnabled(
        enabled: Boolean,
        withPadding: Boolean,
        onExit: () -> Unit
    ): Modifier {
        // When padding is used it comes first, so the exit callback element follows it in the
        // chain.
        val modifier: Modifier = Modifier
        // Both the flag and feature availability must hold; otherwise the plain Modifier comes
        // back, without padding or callback.
        return if (enabled && FeatureAvailability.isAvailable) {
            (if (withPadding) PaddingElement(defaultPadding) else modifier)
                .then(ExitCallbackElement(onExit))
        } else {
            modifier
        }
    }
}
