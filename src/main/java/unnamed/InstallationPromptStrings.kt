/*
 * Holds five Int values with fixed defaults for an installation prompt's texts, compared by value.
 */
package unnamed

data class InstallationPromptStrings(
    val title: Int = 2131886982,
    val subtitle: Int = 2131886981,
    val watchSoftwareInstructionText: Int = 2131886983,
    val appUnavailableInstructionText: Int = 2131886980,
    val ctaText: Int = 2131886710
)
