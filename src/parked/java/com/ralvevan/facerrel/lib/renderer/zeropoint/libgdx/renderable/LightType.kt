package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable

import androidx.annotation.Keep

import json.JsonName

/**
 * avaliable light types.
 */
@Keep
enum class LightType {

    @JsonName("directional")
    DIRECTIONAL,

    @JsonName("point")
    POINT,

    @JsonName("spot")
    SPOT
}
