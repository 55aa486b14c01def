/*
 * Describes a color style with a single target and a list of selectable color values, typed as
 * color by default.
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.Json

data class SingleColorStyle(
    override val uid: String,
    override val type: Type = Type.color,
    @Json(name = "target") val target: StyleTarget,
    @Json(name = "options") val options: List<SingleColorStyleOption>,
) : BaseConfigurableStyle(uid, type) {

    // Equality and hashing are based on uid only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check stops other classes with the same uid from comparing equal; target
        // and options play no part in equality.
        if (javaClass != other?.javaClass) return false
        other as SingleColorStyle
        if (uid != other.uid) return false
        return true
    }

    override fun hashCode(): Int = uid.hashCode()
}
