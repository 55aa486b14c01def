/*
 * Holds two values built by m00.c from the default presentation-mode and color factories.
 */
package unnamed

object ProviderHolder3 {
    val presentationModeProviderComposable = m00.c(DefaultLocalFactory())
    val colorProviderComposable = m00.c(DefaultColorFactory)
}
