/*
 * Supplies a fixed COLORFUL_JUNGLE profile of three directional lights with different direction
 * vectors, colours and second arguments of 4, 9 and 2. The list is mutable and held by a
 * singleton, so any change to it is seen by every holder, including the deserializer's result.
 */
package com.ralvevan.facerrel.lib.engine.render.zeropoint.scenegraph.lighting

import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.Light3D
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable.LightType
import unnamed.HY
import unnamed.Yl3

/**
 * A pre-defined lighting profile.
 */
object ColorfulJungleLightingProfile : LightingProfile {

    /**
     * Returns the type of lighting profile provided.
     */
    override val type = LightingProfile.Type.COLORFUL_JUNGLE

    /**
     * The lights defined and used by this lighting profile.
     */
    override val lights = mutableListOf(
            Light3D(LightType.DIRECTIONAL, 4f,
                    Yl3(-1f, 4f, 1f), HY(HY.e)),
            Light3D(LightType.DIRECTIONAL, 9f,
                    Yl3(3f, 0f, 1f), HY.d("#BF3604")),
            Light3D(LightType.DIRECTIONAL, 2f,
                    Yl3(-1f, -1f, 0f), HY.d("#555588"))
    )

    override fun toString(): String {
        val sb = StringBuilder()
        for (light in lights) {
            // A comma goes in only after non-blank text, so lights A, B and C give
            // "[type=COLORFUL_JUNGLE; lights=[[ A, B, C ]]]".
            if (sb.isNotBlank()) {
                sb.append(", ")
            } else {
                sb.clear()
            }
            sb.append(light.toString())
        }
        val lightString = "[[ ${sb.toString()} ]]"

        return "[type=${type}; lights=${lightString}]"
    }
}
