/*
 * Reads the optional "interaction" object of a layer's JSON and turns it into a map holding at
 * most one click dependency. That dependency's action either drives the script engine's stopwatch
 * or triggers a complication's click action. The companion holds the JSON keys and value codes,
 * plus a separate check of whether a layer's interaction targets a complication. decode first
 * builds the Action from the nested "action" object, then registers it only when the interaction
 * type is CLICK. The engine comes from the ParserContext given at construction.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import android.util.Log

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.concrete.ActionClickDependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext
import com.ralvevan.facerrel.lib.engine.legacy.script.LegacyScriptEngine
import com.ralvevan.facerrel.lib.engine.script.StopWatchProvider
import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder
import com.ralvevan.facerrel.lib.utils.interfaces.Action

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

/**
 * [DataDecoder] implementation that translates the Interaction-related [Dependency] instances of
 * an Extra Layer from a serialized [JSONObject] into their runtime representation.
 *
 * @param parserContext [ParserContext] providing the script engine used by the decoded actions.
 */
class ExtraLayerDependenciesDecoder(
    private val parserContext: ParserContext
): DataDecoder<JSONObject, Map<Int,Dependency<*>>> {

    companion object {

        /* dependency */

        @JvmStatic
        val INTERACTION: String = "interaction"

        /**
         * Keys read inside the "interaction" object.
         */
        @JvmStatic
        val INTERACTION_TYPE: String = "type"
        @JvmStatic
        val INTERACTION_ACTION: String = "action"
        @JvmStatic
        val INTERACTION_OPTS: String = "opts"

        /* dependency->action */

        @JvmStatic
        val INTERACTION_ACTION_TYPE: String = "type"
        /**
         * Keys inside the nested "action" object; its "type" key has the same text as
         * INTERACTION_TYPE but is read one level deeper.
         */
        @JvmStatic
        val INTERACTION_ACTION_OPTS: String = "opts"

        /* dependency->type values */

        @JvmStatic
        val INTERACTION_TYPE_CLICK: String = "CLICK"

        /* dependency->action->type values */

        @JvmStatic
        val INTERACTION_ACTION_TYPE_STOPWATCH_STARTSTOP = "SW_START_STOP"
        @JvmStatic
        val INTERACTION_ACTION_TYPE_STOPWATCH_RESET = "SW_RESET"
        @JvmStatic
        val INTERACTION_ACTION_TYPE_STOPWATCH_TOGGLEANDRESET = "SW_TOGGLE_AND_RESET"

        /**
         * Selects a complication click; the ID is read from DATA_COMPLICATION_ID at the layer's
         * top level, not from the action object.
         */
        @JvmStatic
        val INTERACTION_ACTION_TYPE_COMPLICATION = "COMPLICATION"

        /** Key of the complication ID, read from the top level of the layer data. **/
        @JvmStatic
        val DATA_COMPLICATION_ID: String = "complication_id"

        /**
         * Returns false for null data or a layer with no interaction object, but an interaction
         * object lacking an "action" object makes getJSONObject throw JSONException instead.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun isComplicationInteractionLayer(encodedData: JSONObject?): Boolean {
            return encodedData?.let {
                it.optJSONObject(INTERACTION)?.let{ interactionJSON:JSONObject ->
                    interactionJSON.getJSONObject(INTERACTION_ACTION)?.let { actionJSON:JSONObject ->
                        actionJSON.optString(INTERACTION_ACTION_TYPE).equals(INTERACTION_ACTION_TYPE_COMPLICATION)
                    }
                }
            } ?: false
        }
    }

    /**
     * A failure is caught and logged, and because the map is only written in the final CLICK step,
     * the map then comes back empty. Example:
     * {"interaction":{"type":"CLICK","action":{"type":"SW_RESET"}}} gives one entry under
     * DEPENDENCY_INTERACTION whose action calls reset().
     */
    override fun decode(encodedData: JSONObject?): Map<Int, Dependency<*>> {
        val dependencyMap = HashMap<Int, Dependency<*>>()
        val scriptEngine = parserContext.scriptEngine
        encodedData?.let {
            // Register any Interaction-related Dependencies
            try {
                // optJSONObject gives null for a missing or non-object value, so such layers
                // return the empty map.
                it.optJSONObject(INTERACTION)?.let{ interactionJSON:JSONObject ->

                    val interactionAction = interactionJSON.getJSONObject(INTERACTION_ACTION)?.let { actionJSON:JSONObject ->
                        var actionType = actionJSON.getString(INTERACTION_ACTION_TYPE)

                        // Stopwatch actions cast the engine only when activated, so an engine that
                        // is not a StopWatchProvider makes the click do nothing instead of failing
                        // the parse.
                        if (actionType == INTERACTION_ACTION_TYPE_STOPWATCH_STARTSTOP) {
                            object: Action {
                                override fun activate() {
                                    (scriptEngine as? StopWatchProvider)?.let {
                                        it.toggle()
                                    }
                                }
                            }
                        } else if (actionType == INTERACTION_ACTION_TYPE_STOPWATCH_RESET) {
                            object: Action {
                                override fun activate() {
                                    (scriptEngine as? StopWatchProvider)?.let {
                                        it.reset()
                                    }
                                }
                            }
                        } else if (actionType == INTERACTION_ACTION_TYPE_STOPWATCH_TOGGLEANDRESET) {
                            object: Action {
                                override fun activate() {
                                    (scriptEngine as? StopWatchProvider)?.let {
                                        it.toggleAndReset()
                                    }
                                }
                            }
                        } else if (actionType == INTERACTION_ACTION_TYPE_COMPLICATION) {
                            // optInt gives 0 when the key is absent or not a number, and a
                            // negative ID gets an empty action.
                            val complicationID = encodedData.optInt(DATA_COMPLICATION_ID)
                            // Only a LegacyScriptEngine yields a complication click action; for
                            // any other engine the as? cast gives null.
                            if (complicationID >= 0) {
                                (parserContext.scriptEngine as? LegacyScriptEngine)?.
                                getComplicationClickAction(complicationID)
                            } else {
                                // Invalid complication ID fallback
                                Action { }
                            }
                        } else {
                            // Unknown Action Type fallback
                            Action { }
                        }

                    } ?: Action { }

                    // getString throws if the interaction has no "type", which lands in the catch
                    // after the action was already built; any type other than CLICK registers
                    // nothing.
                    when (interactionJSON.getString(INTERACTION_TYPE)) {
                        INTERACTION_TYPE_CLICK -> {
                            dependencyMap[DependencySceneNode.DEPENDENCY_INTERACTION] =
                                ActionClickDependency(interactionAction)
                            Log.d(this::class.java.simpleName, "Created a new ActionClickDependency.")
                        }
                        else -> {
                            /* Do nothing */
                        }
                    }
                }
            }
            catch (throwable: Throwable) {
                // Catching Throwable keeps parse errors inside decode, and the layer just gets no
                // interaction dependency.
                Log.w(this::class.java.simpleName, "Encountered an Exception while attempting to parse Extra Layer Dependencies; some features will not work correctly.", throwable)
            }
        }
        return dependencyMap
    }
}
