/*
 * Keeps one live ThemeStyleOption state per watchface and style pair. The state is created on the
 * first request for a pair and returned to later callers. Each new state starts at the default
 * option. A pipeline then combines the selected option ID with the watchface's generated color
 * options from settings, looks up the matching option through ConfigurableStyleCache, and writes
 * each newest result into the state. The subscription is added to scope, which lives as long as
 * the object.
 */
package unnamed

import com.ralvevan.facerrel.lib.engine.style.ConfigurableStyleCache
import com.ralvevan.facerrel.lib.engine.style.data.GeneratedColorOption
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ThemeStyleParser
import java.util.concurrent.ConcurrentHashMap

object ThemeStyleCache {

    private val scope = MZ()

    /** The styles that are already cached: [(watchfaceID, styleID) -> [ThemeStyleOption]]. */
    private val styleCache = ConcurrentHashMap<CacheKey, MutableStateSource<ThemeStyleOption>>()

    /** Get (or lazily generate) a stream of [ThemeStyleOption]s for the given watchfaceID and styleID. */
    fun getStyleObservable(
        watchfaceID: String,
        styleID: String,
    ): MutableStateSource<ThemeStyleOption> {
        val key =
            CacheKey(
                watchfaceID = watchfaceID,
                styleID = styleID,
            )

        // getOrPut runs this block only when the key is missing, so a repeat call with the same
        // IDs returns the stored state without building another pipeline.
        return styleCache.getOrPut(key) {
            // Seeding with the default option gives readers a value before the pipeline first
            // emits.
            val optionState =
                ObservableValueSource(
                    ThemeStyleOption.getDefault(),
                )
            val stateSource = MutableStateSource(optionState)

            val styleCacheKey =
                ConfigurableStyleCache.StyleKey(
                    watchfaceID = watchfaceID,
                    styleID = styleID,
                )
            // Start the selection stream with the currently stored option, if there is one.
            val selectedOptionID =
                styleCacheKey.legacyFormatToId(SettingsCache.get(styleCacheKey.key))
            // When no stored ID can be read, the selection stream is used unchanged.
            var selectedOptionObservable = styleCacheKey.selectedOptionObservable
            if (selectedOptionID != null) {
                selectedOptionObservable = selectedOptionObservable.k(selectedOptionID)
            }

            // Generated colors come from the watchface's "generated" theme setting. Each later raw
            // value is parsed, and values the parser turns into null are dropped. The current
            // stored value, parsed the same way, or an empty list when unset, is passed to k.
            val generatedOptionObservable =
                SettingsCache
                    .observe(WatchSettings.themeSetting(watchfaceID, "generated"))
                    .mapNotNull { rawPalette ->
                        ThemeStyleParser(ParserRegistry.getInstance().config).parseGeneratedOptions(rawPalette)
                    }.mapNotNull { parsedOptions ->
                        parsedOptions.filterIsInstance<GeneratedColorOption>()
                    }.k(
                        SettingsCache
                            .get(WatchSettings.themeSetting(watchfaceID, "generated"))
                            ?.let { rawPalette ->
                                ThemeStyleParser(ParserRegistry.getInstance().config).parseGeneratedOptions(rawPalette)
                            } ?: emptyList(),
                    )

            // combineLatest emits once both streams have a value, and again whenever either one
            // changes, for example a new selected ID with the same generated colors.
            dg2
                .combineLatest(selectedOptionObservable, generatedOptionObservable, ::StyleUpdateData)
                .mapNotNull { styleUpdate ->
                    ConfigurableStyleCache.observeOption(
                        watchfaceID,
                        styleID,
                        styleUpdate.updatedOptionUid,
                        styleUpdate.currentGeneratedColors,
                    )
                }.n(Ar.LATEST)
                .share()
                .switchMapLatest { it }
                .subscribe(stateSource::setValue)
                .addTo(scope)

            stateSource
        }
    }

    /**
     * As a data class, keys with equal IDs hit the same map entry. toString joins the two IDs as
     * "watchface:style".
     */
    private data class CacheKey(val watchfaceID: String, val styleID: String) {
        override fun toString(): String = "$watchfaceID:$styleID"
    }

    /**
     * Pairs the latest selected option ID with the latest generated colors for one option lookup.
     */
    data class StyleUpdateData(
        val updatedOptionUid: String,
        val currentGeneratedColors: List<GeneratedColorOption>,
    )
}
