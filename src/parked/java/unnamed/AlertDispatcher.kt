package unnamed

/**
 * Binds each received value to [handler] under [SettingKeys.windowKey].
 */
internal class AlertDispatcher(
  private val handler: ScopedEventLogger,
) : (SettingsBuilder.DoubleValue) -> Unit {

  override fun invoke(value: SettingsBuilder.DoubleValue) {
    // The key is read on every call, not captured at construction.
    val key = SettingKeys.windowKey
    MessageSender.bindValue(handler, value, key)
  }
}
