package com.ralvevan.facerrel.lib.engine.scenegraph.parser

import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Complicatable
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.RenderModeVisible
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.theme.ThemeTarget
import org.json.JSONObject

/**
 * Parsing logic for layer properties shared across all node types.
 */
object LayerParser {

    //Common layer JSON constants
    val UID = "uid"
    val TYPE = "type"
    val TYPE_TEXT = "text"
    val TYPE_SHAPE = "shape"
    val TYPE_IMAGE = "image"
    val TYPE_DYNAMIC_IMAGE = "dynamic_image"
    val IS_COMPLICATION = "is_complication"
    val COMPLICATION_ID = "complication_id"
    /**
     * The ambient visibility flag is read from the "low_power" key.
     */
    val AMBIENT_MODE_ENABLED = "low_power"
    val DYNAMIC_MODE_ONE_ENABLED = "state_active_1"
    val DYNAMIC_MODE_TWO_ENABLED = "state_active_2"
    val IS_MASK = "is_mask"

    /**
     * Get Layer ID
     */
    fun getLayerID(layer: JSONObject): String? {
        return layer.optString(UID)
    }

    /**
     * Get Layer Type
     */
    fun getLayerType(layer: JSONObject): String? {
        return layer.optString(TYPE)
    }

    /**
     * Detects whether a layer uses themed values for one or more fields
     */
    fun isThemedLayer(layer: JSONObject, themeProperties: List<ThemeProperty<String>>): Boolean {
        // An empty theme list means not themed, without reading the layer at all.
        if (themeProperties.isNotEmpty()) {
            val layerId: String = getLayerID(layer) ?: return false
            for (themeProperty in themeProperties) {
                val target = themeProperty.target
                // Properties with a null target are skipped, and the first match ends the scan.
                if (target != null && target.matches(ThemeTarget.Type.LAYER, layerId)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Get Complication ID
     */
    fun getComplicationID(layer: JSONObject): Int {
        return layer.optInt(COMPLICATION_ID)
    }

    /**
     * Detect whether this layer is a complication
     */
    fun isComplicationLayer(layer: JSONObject): Boolean {
        return layer.optBoolean(IS_COMPLICATION, false)
    }

    /**
     * Detect whether this layer uses a complication slot
     */
    fun usesComplications(layer: JSONObject, factory: Complicatable) {
        val usesComplications: Boolean = isComplicationLayer(layer)
        // This is always a one-element list. A missing complication_id becomes 0 through optInt.
        val complicationIds: List<Int> = listOf(getComplicationID(layer))
        factory.setUsesComplications(usesComplications, complicationIds)
    }

    /**
     * Get whether this layer is shown in ambient mode
     */
    fun isAmbientModeEnabled(layer: JSONObject, factory: RenderModeVisible) {
        // Ambient visibility defaults to false when the key is absent.
        val enabled: Boolean = layer.optBoolean(AMBIENT_MODE_ENABLED, false)
        factory.setAmbientModeEnabled(enabled)
    }

    /**
     * Get whether this layer is shown in active mode
     */
    fun isActiveModeEnabled(layer: JSONObject, factory: RenderModeVisible) {
        // Active and detailed visibility default to true when absent, unlike ambient, so layers
        // show in those modes unless turned off.
        val enabled: Boolean = layer.optBoolean(DYNAMIC_MODE_ONE_ENABLED, true)
        factory.setDynamicModeOneEnabled(enabled)
    }

    /**
     * Get whether this layer is shown in detailed mode
     */
    fun isDetailedModeEnabled(layer: JSONObject, factory: RenderModeVisible) {
        val enabled: Boolean = layer.optBoolean(DYNAMIC_MODE_TWO_ENABLED, true)
        factory.setDynamicModeTwoEnabled(enabled)
    }

    /**
     * Checks if the layer acts as a clipping mask or not
     */
    fun isMask(layer: JSONObject): Boolean = layer.optBoolean(IS_MASK)
}
