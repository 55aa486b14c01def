/*
 * A Moshi-serializable pair of a uid and an integer color value.
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneratedColorOption(
    val uid: String,
    val colorValue: Int,
)
