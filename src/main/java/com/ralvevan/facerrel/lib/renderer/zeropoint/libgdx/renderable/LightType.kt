/*
 * Gson maps each light kind to and from a lowercase string through @SerializedName, and @Keep
 * stops shrinking from removing the enum.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * avaliable light types.
 */
@Keep
enum class LightType {

    @SerializedName("directional")
    DIRECTIONAL,

    @SerializedName("point")
    POINT,

    @SerializedName("spot")
    SPOT
}
