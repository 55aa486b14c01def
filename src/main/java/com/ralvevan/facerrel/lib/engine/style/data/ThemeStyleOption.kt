/*
 * Holds one selectable theme choice (its uid, its display name and the theme targets read from
 * JSON "value").
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.Json

data class ThemeStyleOption(
    @Json(name = "uid") val uid: String,
    @Json(name = "name") val name: String,
    @Json(name = "value") val themeTargets: List<ThemeTarget>
) {
    companion object {
        val Default = ThemeStyleOption(uid = "", name = "", themeTargets = emptyList())
    }
}
