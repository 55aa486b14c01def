package unnamed

import android.app.Application
import com.ralvevan.facerrel.lib.engine.style.ConfigurableStyleCache
import com.ralvevan.facerrel.lib.engine.style.ThemeStyleLookup
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption

class WatchfaceStyleViewModel(
    val watchfaceId: String,
    private val environment: ClipStateManager,
    private val generatedColorCache: GeneratedColorCache,
    application: Application
) : AndroidViewModel(application) {

    private val _options: Observable2<List<ThemeOptionState>> = Observable2()

    val options: Observable2<List<ThemeOptionState>> = _options

    private val items = ArrayList<ThemeOptionState>()
    var selectedOption: ThemeStyleOption? = null
    /**
     * Uses the first style for this watchface and throws if there is none.
     */
    fun getCurrentStyle(): ThemeStyle {
        return environment.getThemeStyles(this.watchfaceId).first()
    }

    /**
     * The stored choice wins when it names an existing option. Otherwise, or when nothing is
     * stored, the style's default option is used.
     */
    fun resolveSelectedOption(): ThemeStyleOption {
        val current = getCurrentStyle()
        val id = ConfigurableStyleCache.StyleKey(
            this.watchfaceId,
            current.uid
        )
        val selectedId = id.legacyFormatToId(StylePreferences.getSettingValue(id.key))
        if (selectedId != null) {
            val found = ThemeStyleLookup.findOption(
                this.watchfaceId,
                current.uid,
                selectedId,
                this.environment
            )
            if (found != null) return found
        }
        return ThemeStyleDefaults.defaultOption(current)
    }

    fun updateOptions(themes: Iterable<ThemeStyle>) {
        // Resolved only once; later calls keep the first value.
        if (selectedOption == null) {
            selectedOption = resolveSelectedOption()
        }
        // Only the first theme's options are listed. Each is flagged by comparing with the stored
        // setting, which is re-read for every item.
        _options.setValue(
            themes.first().options.map {
                ThemeOptionState(
                    it,
                    it.uid == this.resolveSelectedOption().getUid()
                )
            }
        )
    }

    fun applyOption(option: ThemeStyleOption) {
        val current = getCurrentStyle()
        val id =
            ConfigurableStyleCache.StyleKey(
                this.watchfaceId,
                current.uid
            )

        // Saved in legacy JSON form, keyed by watchface and style uid. The list is then rebuilt
        // from storage.
        StylePreferences.updateSetting(
            getApplication<Application>(),
            FlagUtil.create(id.key, id.toLegacyJson(option.uid))
        )
        updateOptions(listOf(getCurrentStyle()))
    }
}
