/*
 * Lists the two style kinds, which Moshi reads from JSON as "layer" and "layer_list".
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class StyleType {
    @Json(name = "layer") LAYER,
    @Json(name = "layer_list") LAYER_LIST
}
