/*
 * Forwards each double settings change to EventLogger2.logDoubleChange for the owner under the
 * fixed key "LNG".
 */
package unnamed

internal class LanguageSettingsListener(
    private val owner: LocationSource
) : Function1<SettingsBuilder.DoubleValue, Unit> {

    override fun invoke(message: SettingsBuilder.DoubleValue) {
        EventLogger2.logDoubleChange(
            owner,
            message,
            "LNG"
        )
    }
}
