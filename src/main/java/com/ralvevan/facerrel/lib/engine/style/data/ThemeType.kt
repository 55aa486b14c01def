/*
 * Holds the one theme kind, which Moshi reads from the JSON name "color".
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ThemeType {
    @Json(name = "color") COLOR
}
