package com.ralvevan.facerrel.lib.engine.render.zeropoint.scenegraph.lighting

import androidx.annotation.Keep
import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.Light3D
import unnamed.QD2

/**
 * Custom lighting profile.
 *
 * @param type The type of lighting to supply.
 * @param lights Configured lights for this profile.
 */
@Keep
data class CustomLightingProfile(
        @QD2("type") override val type: LightingProfile.Type,
        @QD2("lights") override val lights: List<Light3D>
) : LightingProfile {

    /**
     * For two lights A and B this gives "[type=CUSTOM; lights=[[ A, B ]]]". An empty list gives
     * "[[  ]]" with two spaces.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        for (light in lights) {
            // A separator is added only once something has been written, so the first light gets
            // none.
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
