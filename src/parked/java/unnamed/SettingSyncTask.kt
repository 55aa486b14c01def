/*
 * A queued job that reads one cached setting entry and sends it to the watch, but only if that
 * setting is configured to propagate. Off Tizen, it sends a JSON object with name, timestamp,
 * value and the propagate flag to a fixed path. On Tizen, SettingsRouter chooses a destination.
 * Ordinal 1 sends a preference message under the setting's Tizen key. Ordinal 0 reads a theme
 * option id from the value, resolves it to a color from the watchface's style options or its
 * stored generated colors, and sends theme data. Every Tizen path calls Destinations.execute, even
 * when the message is empty.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.engine.style.ThemeStyleLookup
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyleOption
import com.ralvevan.facerrel.lib.engine.style.data.parsing.ThemeStyleParser
import com.ralvevan.facerrel.lib.sync.local.settings.TizenThemeMessageBuilder.IdHolder
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceData
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceMessage
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenThemeMessage
import org.json.JSONException
import org.json.JSONObject

class SettingSyncTask(
    @JvmField val settingName: String,
    @JvmField val context: Context
) : TaskQueue.Job<Any> {
    @Throws(JSONException::class)
    override fun call() {
        val entry = SettingsCache.getOrLoadEntry(context, settingName)
        val timestamp = entry.getTimestamp()
        // A null value becomes "", so no message carries null.
        val value = entry.value.get() as String? ?: ""
        val shouldPropagate = WatchSettings.shouldPropagate(settingName)
        // This is used only by the router and the preference branch. The non-Tizen JSON is built
        // from the same fields.
        val namedValue = NamedTimestampedValue(settingName, timestamp, value, shouldPropagate)

        //only propagate the local change if the setting is configured to propagate
        if (shouldPropagate) {

            //if we're not on Tizen propagate the change to the watch
            if (PlatformManager.getInstance(context).getPlatform() != PlatformManager.Platform.TIZEN) {
                // The keys name, timestamp, value and shouldPropagate form the payload sent on the
                // setting-sync path.
                val json = JSONObject()
                json.put("name", settingName)
                json.put("timestamp", timestamp.toString())
                json.put("value", value)
                json.put("shouldPropagate", shouldPropagate)
                SettingSyncWithWatch(context, "/facer/SETTING_SYNC_PATH").execute(json.toString())
            } else { //convert the change into a Tizen message

                //figure out how we're going to sync it
                val destination = SettingsRouter.resolveDestination(namedValue)
                val syncOperation = Destinations(context)
                val parser = ThemeStyleParser(JsonAdapterRegistry.instance.adapters)

                // Ordinal 1 gives a preference message and ordinal 0 gives a theme message. Any
                // other destination produces an empty message.
                val message = when (destination.ordinal) {
                    1 -> {
                        //convert companion app slice name to watch slice name on tizen
                        val matchingSetting = WatchSettings.allSettings.firstOrNull { it.companionName == settingName }
                        // Name precedence: an exact companion-name match first, then the
                        // ThemePropertyValue prefix, then the VariableTag prefix. Otherwise the
                        // name goes unchanged.
                        val name = if (matchingSetting != null) matchingSetting.tizenKey
                            else if (settingName.startsWith("ThemePropertyValue")) WatchSettings.themeSettingFromName(settingName).tizenKey
                            else if (settingName.startsWith("VariableTag")) WatchSettings.variableSettingFromName(settingName).tizenKey
                            else settingName

                        JsonSerializers.instance.toJson(
                            TizenPreferenceMessage(arrayListOf(TizenPreferenceData(name, namedValue.value)))
                        )
                    }
                    0 -> {
                        // Split the setting name into its dot-separated parts
                        val pathSegments = settingName.split(".")
                        // Example: "a.face42.primary" has three parts, so its key comes from
                        // themeSetting("face42", "primary"). A name with two or fewer parts is
                        // used as it is.
                        val locallySyncedSetting = if (pathSegments.size > 2) WatchSettings.themeSetting(pathSegments[1], pathSegments[2]).tizenKey else settingName

                        // Lazily created adapter that reads the selected option id from the value
                        val themeIdProvider = LazyFactory.createUnsynchronized(ThemeIdHolderSupplier())

                        // The key must contain a dot. The part between the first and second dot is
                        // taken as the watchface id.
                        val watchfaceId = locallySyncedSetting.split('.')[1]
                        val themeIdAdapter = themeIdProvider.value
                        // A parse failure is logged and treated as no id, which leads to an empty
                        // message.
                        val themeIdInfo: String? = if (themeIdAdapter != null) {
                            try {
                                (themeIdAdapter.fromJson(value) as IdHolder?)?.id
                            } catch (e: Throwable) {
                                AppLogger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$themeIdAdapter]", e)
                                null
                            }
                        } else {
                            null
                        }

                        // Only the watchface's first configurable style is considered.
                        val watchfaceThemeData = themeIdInfo?.let { resolvedThemeId ->
                            val itemManager = ClipStateManager.instance
                            val watchfaceThemes = itemManager.getConfigurableStyles(watchfaceId) // Configurable styles of this watchface
                            val watchfaceTheme = watchfaceThemes.firstOrNull()

                            if (watchfaceTheme != null) {
                                val colorOption: ThemeStyleOption? =
                                    ThemeStyleLookup.findOption(watchfaceId, watchfaceTheme.uid, resolvedThemeId, itemManager!!)

                                if (colorOption != null) {
                                    // When the id matches a style option, the color sent is the
                                    // value of its first theme target.
                                    ThemeDataBuilder.build(colorOption.themeTargets.first().value, locallySyncedSetting, watchfaceTheme.uid)
                                } else {
                                    // Otherwise the id is looked up by uid among the generated
                                    // colors stored under the watchface's "generated" setting.
                                    val genSettingValue = SettingsCache.getSettingValue(context, WatchSettings.themeSetting(watchfaceId, "generated"))

                                    val genOptions = genSettingValue?.let { parser.parseGeneratedOptions(it) }

                                    val genColorInt = genOptions?.firstOrNull { it.uid == resolvedThemeId }?.colorValue

                                    genColorInt?.let { colorInt ->
                                        ThemeDataBuilder.build(colorInt, locallySyncedSetting, watchfaceTheme.uid)
                                    }
                                }
                            } else {
                                null
                            }
                        }

                        // With no id, no style or no matching color, an empty string is sent.
                        watchfaceThemeData?.let { parser.tizenThemeDataToJson(TizenThemeMessage(it)) } ?: ""
                    }
                    else -> ""
                }

                syncOperation.execute(message)
            }
        }
    }

}
