/*
 * Keeps the theme options of one watchface and publishes them as LiveData, each option marked as
 * selected or not. The current style is the first style that the render environment returns for
 * the watchface id. The selected option comes from a local setting keyed by watchface and style
 * uid, and falls back to the style's default. Applying an option writes that setting and then
 * rebuilds the list, so the mark moves to the new option.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.sync.local.settings.ImmutableSettingSyncEvent
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import java.sql.Timestamp
import com.ralvevan.facerrel.lib.engine.style.ConfigurableStyleCache
import com.ralvevan.facerrel.lib.engine.style.ThemeStyleLookup
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption

class WatchfaceStyleViewModel(
    val watchfaceId: String,
    val environment: RenderEnvironment,
    val generatedColorCache: GeneratedColorCache,
    application: Application
) : AndroidViewModel(application) {

    private val _options: MutableLiveData<List<ThemeOptionState>> = MutableLiveData()

    val options: LiveData<List<ThemeOptionState>> = _options

    /** Uids of the options made from camera colours, kept as generated options on apply. */
    val items = ArrayList<String>()
    var selectedOption: ThemeStyleOption? = null
    fun getCurrentStyle(): ThemeStyle {
        // Throws if the environment returns null for this id, or if the returned styles are empty.
        return environment.getThemeStyles(this.watchfaceId)!!.first()
    }

    fun resolveSelectedOption(): ThemeStyleOption {
        val current = getCurrentStyle()
        val id = ConfigurableStyleCache.StyleKey(
            this.watchfaceId,
            current.uid
        )
        // The stored setting value becomes an option id; a null id, or an id that findOption
        // cannot match, leads to the default option.
        val selectedId = id.legacyFormatToId(SettingsCache.getLocalSetting(getApplication(), id.key.name).value)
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
        // selectedOption is filled only once, but the selected flags below are worked out again
        // from the stored setting on every call.
        if (selectedOption == null) {
            selectedOption = resolveSelectedOption()
        }
        _options.value = (
            themes.first().options.map {
                // Each option is compared with resolveSelectedOption(), which reads the stored
                // setting again for every option in the list.
                ThemeOptionState(
                    it,
                    it.uid == this.resolveSelectedOption().uid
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

        // If toLegacyJson returns null for this uid, nothing is stored, but the list below is
        // still rebuilt.
        id.toLegacyJson(option.uid)?.let { json ->
            SettingsCache.update(
                getApplication<Application>(),
                ImmutableSettingSyncEvent(id.key.name, Timestamp(System.currentTimeMillis()), json)
            )
        }
        updateOptions(listOf(getCurrentStyle()))
    }
}
