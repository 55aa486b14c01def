/*
 * Adapter state that carries a ScrollController and an enabled flag into ExportSettingsState.
 * createProperties builds a new state object, and updateProperties writes the same two values onto
 * an existing one. equals and hashCode are based on those two values, and enabled is always true
 * here.
 */
package unnamed

internal class ExportSettingsWrapper(
    private val settings: ScrollController
) : BaseAdapterState() {

    private val enabled: Boolean = true
    override fun createProperties(): StateHolder =
        ExportSettingsState().also {
            it.settings = settings
            it.enabled = enabled
        }

    override fun equals(other: Any?): Boolean =
        other is ExportSettingsWrapper &&
                settings == other.settings &&
                enabled == other.enabled

    override fun hashCode(): Int =
        settings.hashCode()
            .times(31)
            .plus(false.hashCode())
            .times(31)
            .plus(enabled.hashCode())

    override fun updateProperties(props: StateHolder) {
        (props as ExportSettingsState).also {
            it.settings = settings
            it.enabled = enabled
        }
    }
}
