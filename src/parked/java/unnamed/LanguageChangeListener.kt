/*
 * Forwards each boolean settings change to EventLogger2.logBooleanChange for the presenter, keyed
 * by WidgetKeys.titleSetKey of the stored languageCode.
 */
package unnamed

internal class LanguageChangeListener(
    private val presenter: MessageSink,
    private val languageCode: Int
) : Function1<SettingsBuilder.BooleanValue, Unit> {

    override fun invoke(value: SettingsBuilder.BooleanValue) {
        EventLogger2.logBooleanChange(
            presenter,
            value,
            WidgetKeys.titleSetKey(languageCode)
        )
    }

}
