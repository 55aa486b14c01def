/*
 * Binds an int setting value to the controller under the key WidgetKeys.hKey gives for the message
 * id, with null as the last argument.
 */
package unnamed

class SnackbarErrorHandler(snackbarController: ScopedEventLogger, messageId: Int) : (SettingsBuilder.IntValue) -> Unit {
    private val snackbarController: ScopedEventLogger = snackbarController
    private val messageId: Int = messageId

    override fun invoke(intValue: SettingsBuilder.IntValue) {
        val key = WidgetKeys.hKey(messageId)
        snackbarController.bindValue(intValue, key, null)
    }
}
