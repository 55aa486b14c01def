/*
 * Reads the stored language and falls back to the device provider's language when none is stored;
 * writes go straight to the stored model.
 */
package unnamed

class LanguageSettingsImpl(
    private val _propertiesModelStore: PropertiesModelStore
) : LanguageSettings {
    private var deviceLanguageProvider = DeviceLanguageProvider()

    override var language: String
        get() {
            return _propertiesModelStore.model.language ?: deviceLanguageProvider.language
        }
        set(value) {
            _propertiesModelStore.model.language = value
        }
}
