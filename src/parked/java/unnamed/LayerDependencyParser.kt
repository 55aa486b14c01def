/*
 * Turns the dependency JSON of an extra layer into a map from a dependency id to a ClickAction.
 * parseDependencies reads the interaction object and picks an action from the type of its action
 * object. When no action results, it uses ActionAdapter(3, null). It stores the action only when
 * the interaction type is CLICK. parserContext supplies the complication data source whose context
 * is passed to complication actions.
 */
package unnamed

import android.util.Log
import org.json.JSONObject

/**
 * Parses the interaction of an extra layer into the click action it triggers.
 */
class LayerDependencyParser(private val parserContext: ParserContext) {

    fun parseDependencies(dependencies: JSONObject?): HashMap<Int, ClickAction> {
        val extraLayerDependencies = HashMap<Int, ClickAction>()
        // A null object or a missing interaction object yields an empty map.
        if (dependencies == null) {
            return extraLayerDependencies
        }

        try {
            val dep = dependencies.optJSONObject("interaction") ?: return extraLayerDependencies

            var action: Action? = dep.optJSONObject("action")?.let { action ->
                //Attempts to parse the JSON event
                when (action.optString("type")) {
                    "SW_START_STOP" -> {
                        ActionAdapter(1, StartStopAction())
                    }

                    "SW_TOGGLE_AND_RESET" -> {
                        ActionAdapter(1, ToggleAction(1))

                    }

                    "SCENE_3D_INTERACT" -> {
                        ActionAdapter(1, StartupAction(1))
                    }

                    "SCENE_3D_POST_PROCESS_SWAP" -> {
                        ClassNameLogger()
                    }

                    "SW_RESET" -> {
                        ActionAdapter(1, ClearCacheAction())

                    }

                    "COMPLICATION" -> {
                        // complication_id is read from the outer dependencies object, not from the
                        // action object. org.json's optInt gives 0 when the key is missing, so a
                        // missing id yields a complication action for id 0, while a negative id
                        // yields ActionAdapter(3, null).
                        val wantedComplication = dependencies.optInt("complication_id").takeIf {
                            it >= 0
                        }

                        // A valid complication id maps to a complication action, anything else to an empty one
                        wantedComplication?.let {
                            val activeComplication = parserContext.complicationDataSource
                            if (it != -1) {
                                ComplicationAction(
                                    activeComplication.context,
                                    it
                                )
                            } else {
                                null
                            }

                        } ?: ActionAdapter(3, null)
                    }

                    else -> null
                }
            }

            // Fall back to an empty action when none could be parsed
            action = action ?: ActionAdapter(3, null)

            action.also {
                //Enables Tap events to process if set
                if (dep.optString("type") == "CLICK") {
                    // Only a CLICK interaction stores its action, always under
                    // DependencyRegistry.firstId, so the map holds at most one entry.
                    extraLayerDependencies[DependencyRegistry.firstId] = ClickAction(it)
                }
            }
        } catch (ex: Throwable) {
            // Any throwable is logged as a warning and the map is returned as built so far.
            // Because the entry is added last, that map is empty.
            Log.w(LayerDependencyParser::class.java.simpleName, "Encountered an Exception while attempting to " +
                    "parse Extra Layer Dependencies; some features will not work correctly.", ex)
        }

        return extraLayerDependencies
    }

    class ParserMarker
}
