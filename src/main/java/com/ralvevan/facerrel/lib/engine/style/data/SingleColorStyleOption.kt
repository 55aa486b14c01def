/*
 * One selectable color value with an optional display name.
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.Json

data class SingleColorStyleOption(
    @Json(name = "value") val value: Int,
    @Json(name = "name") val name: String? = null,
)
