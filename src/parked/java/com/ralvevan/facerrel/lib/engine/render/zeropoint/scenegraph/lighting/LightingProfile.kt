package com.ralvevan.facerrel.lib.engine.render.zeropoint.scenegraph.lighting

import androidx.annotation.Keep

import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.Light3D

import json.JsonName

@Keep
interface LightingProfile {

    @Keep
    enum class Type {

        @JsonName("custom")
        CUSTOM,

        @JsonName("default")
        DEFAULT,

        @JsonName("colorful_jungle")
        COLORFUL_JUNGLE
    }

    val lights: List<Light3D>
    val type: Type

    companion object {

        /**
         * [String] key of the lighting-profile's lights, defined as
         * [Light3D] instances.
         */
        const val LIGHTS = "lights"

        /**
         * [String] representing the lighting-profile's type as [Type].
         */
        const val TYPE = "type"
    }

}
