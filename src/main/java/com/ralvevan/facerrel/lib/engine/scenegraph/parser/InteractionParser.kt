/*
 * Turns a layer's JSON interaction block into click behavior on a scene graph node.
 * isComplicationInteractionLayer only checks whether the action type is the complication one,
 * while parseComplicationAction builds an Action for stopwatch or complication types and registers
 * it on the Interactable. Action data is nested as layer → "interaction" → "action" → "type". The
 * complication ID is read from the layer object itself, not from the action.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.parser

import android.util.Log
import com.ralvevan.facerrel.lib.complication.ComplicationClickAction
import com.ralvevan.facerrel.lib.engine.legacy.parse.decoder.ExtraLayerDependenciesDecoder
import com.ralvevan.facerrel.lib.engine.legacy.script.LegacyScriptEngine
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Interactable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.script.StopWatchProvider
import com.ralvevan.facerrel.lib.utils.interfaces.Action
import org.json.JSONException
import org.json.JSONObject

object InteractionParser {

    @JvmStatic
    val INTERACTION = "interaction"

    @JvmStatic
    val INTERACTION_TYPE = "type"

    @JvmStatic
    val INTERACTION_ACTION = "action"

    @JvmStatic
    val INTERACTION_OPTS = "opts"

    /**
     * Shares the string "type" with INTERACTION_TYPE; the two keys are told apart only by their
     * nesting level. The same holds for the two "opts" keys.
     */
    @JvmStatic
    val INTERACTION_ACTION_TYPE = "type"

    @JvmStatic
    val INTERACTION_ACTION_OPTS = "opts"

    @JvmStatic
    val INTERACTION_TYPE_CLICK = "CLICK"

    @JvmStatic
    val INTERACTION_ACTION_TYPE_STOPWATCH_STARTSTOP = "SW_START_STOP"

    @JvmStatic
    val INTERACTION_ACTION_TYPE_STOPWATCH_RESET = "SW_RESET"

    @JvmStatic
    val INTERACTION_ACTION_TYPE_STOPWATCH_TOGGLEANDRESET = "SW_TOGGLE_AND_RESET"

    @JvmStatic
    val INTERACTION_ACTION_TYPE_COMPLICATION = "COMPLICATION"

    @JvmStatic
    val DATA_COMPLICATION_ID = "complication_id"

// - Static API -

    /**
     * Detects if a given JSONObject contains a layer specification for simple
     * Complication interaction.
     *
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun isComplicationInteractionLayer(encodedData: JSONObject?): Boolean {
        if (encodedData != null) {
            val interaction = encodedData.optJSONObject(INTERACTION)
            if (interaction != null) {
                // getJSONObject throws JSONException when the interaction has no "action" key, so
                // this method can throw rather than return false.
                val action = interaction.getJSONObject(INTERACTION_ACTION)
                if (action != null) {
                    return action.optString(INTERACTION_ACTION_TYPE) == INTERACTION_ACTION_TYPE_COMPLICATION
                }
            }
        }

        return false
    }

    /**
     * Given a JSONObject containing encoded interaction data,
     * adds the described action to the factory, if one exists.
     *
     * @param json JSONObject containing encoded interaction data
     */
    fun parseComplicationAction(json: JSONObject,
                                factory: Interactable,
                                factoryContext: SceneGraphFactoryContext<*, *>) {

        // Captured by the stopwatch actions below, so the cast to StopWatchProvider happens on
        // each activation. If the engine is not a StopWatchProvider, activating the action does
        // nothing.
        val scriptEngine = factoryContext.scriptEngine

        try {
            // Grab the interaction object from the encoded data.
            val interactionData = json.optJSONObject(ExtraLayerDependenciesDecoder.INTERACTION)

            if (interactionData != null) {
                // Grab the action data from the interaction object.
                val actionData = interactionData.getJSONObject(ExtraLayerDependenciesDecoder.INTERACTION_ACTION)

                // getString throws if the action has no "type" key. That exception is caught
                // below, and then no interaction is added.
                val action: Action? = if (actionData != null) {
                    val actionType = actionData.getString(ExtraLayerDependenciesDecoder.INTERACTION_ACTION_TYPE)
                    when (actionType) {
                        ExtraLayerDependenciesDecoder.INTERACTION_ACTION_TYPE_STOPWATCH_STARTSTOP -> object : Action {
                            override fun activate() {
                                (scriptEngine as? StopWatchProvider)?.toggle()
                            }
                        }
                        ExtraLayerDependenciesDecoder.INTERACTION_ACTION_TYPE_STOPWATCH_RESET -> object : Action {
                            override fun activate() {
                                (scriptEngine as? StopWatchProvider)?.reset()
                            }
                        }
                        ExtraLayerDependenciesDecoder.INTERACTION_ACTION_TYPE_STOPWATCH_TOGGLEANDRESET -> object : Action {
                            override fun activate() {
                                (scriptEngine as? StopWatchProvider)?.toggleAndReset()
                            }
                        }
                        ExtraLayerDependenciesDecoder.INTERACTION_ACTION_TYPE_COMPLICATION -> {
                            // optInt returns 0 when the key is missing, so a layer without an ID
                            // targets complication 0. For example,
                            // {"interaction":{"action":{"type":"COMPLICATION"}},"complication_id":3}
                            // asks the engine for the click action of ID 3.
                            val complicationID = json.optInt(ExtraLayerDependenciesDecoder.DATA_COMPLICATION_ID)
                            // A negative ID, or an engine that is not a LegacyScriptEngine, leaves
                            // the layer with no click action.
                            val clickAction: Action? = if (complicationID >= 0) {
                                (scriptEngine as? LegacyScriptEngine)?.getComplicationClickAction(complicationID)
                            } else {
                                null
                            }
                            clickAction
                        }
                        else -> null
                    }
                } else null

                // Unknown action types produce null and are skipped, so the factory only receives
                // recognized actions.
                if (action != null) {
                    factory.addInteraction(action)
                }
            }
        } catch (e: Exception) {
            // Any parse failure is logged as a warning instead of being rethrown, so one bad layer
            // does not stop the rest of the scene graph from being built.
            Log.w(InteractionParser::class.java.getSimpleName(),
                    "Encountered an Exception while attempting to parse Extra Layer Dependencies; some features will not work correctly.",
                    e)
        }

    }

}
