/*
 * A theme-typed style whose options can each set values on several targets.
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.Json

data class ThemeStyle(
    override val uid: String,
    override val type: Type = Type.theme,
    @Json(name = "options") val options: List<ThemeStyleOption>,
) : BaseConfigurableStyle(uid, type) {
    /**
     * Returns true when any target of any option lists layerID among its values; only layerID is
     * checked.
     */
    fun hasTarget(layerID: String, styleType: StyleType): Boolean = options.flatMap {
        it.themeTargets
    }.find { at ->
        at.target.value.contains(layerID)
    } != null
}
