/*
 * Names what a style applies to: a style type plus an array of string values, such as layer IDs.
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.Json

data class StyleTarget(
    @Json(name = "type") val type: StyleType,
    @Json(name = "value") val value: Array<String>,
) {
    // Arrays are compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as StyleTarget
        if (type != other.type) return false
        if (!value.contentEquals(other.value)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // contentHashCode matches contentEquals; the default array hash is identity-based and
        // would give equal targets different hashes.
        result = 31 * result + value.contentHashCode()
        return result
    }
}
