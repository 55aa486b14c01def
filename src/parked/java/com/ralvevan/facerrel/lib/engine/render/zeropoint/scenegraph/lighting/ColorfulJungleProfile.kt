/*
 * Builds a fixed list of three directional Light3D entries once, at object initialisation, and
 * exposes it with the COLORFUL_JUNGLE type through LightingProfile, while toString joins the
 * lights' own strings inside double brackets.
 */
package com.ralvevan.facerrel.lib.engine.render.zeropoint.scenegraph.lighting

import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.Light3D
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable.LightType
import unnamed.ColorValue
import unnamed.FontFileNames
import unnamed.Orientation
import unnamed.StringUtils3

/**
 * Defines a simple Colorful Jungle light profile containing three directional lights.
 */
object ColorfulJungleProfile : LightingProfile {

    override val type: LightingProfile.Type
        get() = LightingProfile.Type.COLORFUL_JUNGLE

    /**
     * The run block executes once, when the object is first initialised, so every read of lights
     * returns the same list, ordered light_1, light_2, light_3.
     */
    override val lights: List<Light3D> = run {

        val results = ArrayList<Light3D>()

        // DirectionalLight
        val light_1 = Light3D(
            LightType.DIRECTIONAL,
            4.0f,
            Orientation(-1.0f, 4.0f, 1.0f),
            ColorValue(ColorValue.DEFAULT)
        )
        results.add(light_1)

        // DirectionalLight
        val light_2 = Light3D(
            LightType.DIRECTIONAL,
            9.0f,
            Orientation(3.0f, 0.0f, 1.0f),
            ColorValue.valueOf("#BF3604")
        )
        results.add(light_2)

        // DirectionalLight
        val light_3 = Light3D(
            LightType.DIRECTIONAL,
            2.0f,
            Orientation(-1.0f, -1.0f, 0.0f),
            ColorValue.valueOf("#555588")
        )
        results.add(light_3)

        results

    }

    override fun toString(): String {
        var joined = ""
        for (i in lights) {
            // While StringUtils3.isEmpty reports joined empty, nothing precedes the light's text;
            // otherwise the text follows appendSeparator's result for joined and ", ".
            joined = (
                if (StringUtils3.isEmpty(joined)) {
                    ""
                } else {
                    FontFileNames.appendSeparator(joined, ", ")
                }) + i.toString()

        }
        val lightList = "[[ $joined ]]"
        return "[type=$type; lights=$lightList]"
    }

}
