package unnamed

/**
 * Json builder block that switches on [ConfigState.paused].
 */
class JsonConfigInitializer : (ConfigState) -> Unit {
    /**
     * Only sets paused; other fields are left unchanged.
     */
    override fun invoke(configState: ConfigState) {
        configState.paused = true
    }
}
