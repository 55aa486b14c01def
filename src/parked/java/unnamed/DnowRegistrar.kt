/*
 * Logs the given double setting with the held service under the fixed tag "DNOW" through
 * EventLogger2.
 */
package unnamed

internal class DnowRegistrar(
    private val service: ScopedNode
) : (SettingsBuilder.DoubleValue) -> Unit {

    override fun invoke(s: SettingsBuilder.DoubleValue) {
        val keys: List<String> = WidgetKeys.LETTERS
        EventLogger2.log(service, s, "DNOW")
    }
}
