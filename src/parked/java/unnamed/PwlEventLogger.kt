/*
 * Logs each received int setting to the owner under "PWL", with no extra data.
 */
package unnamed

class PwlEventLogger(
    val owner: ViewModelBridge,
) : (SettingsBuilder.IntValue) -> Unit {
    override fun invoke(value: SettingsBuilder.IntValue) {
        owner.logEvent(value, "PWL", null)
    }
}
