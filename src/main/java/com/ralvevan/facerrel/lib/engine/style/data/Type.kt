/*
 * Lists two kinds that have no @Json names, so their JSON strings are the constant names
 * themselves.
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Type {
    color, theme
}
