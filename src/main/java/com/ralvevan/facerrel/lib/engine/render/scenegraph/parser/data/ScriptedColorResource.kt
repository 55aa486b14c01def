/*
 * Colour given as four separately computed float channels r, g, b and a, each a Dependency; any
 * channel left unset gets a constant 1.0.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency

data class ScriptedColorResource(
        val r: Dependency<Float> = defaultDependencyValue,
        val g: Dependency<Float> = defaultDependencyValue,
        val b: Dependency<Float> = defaultDependencyValue,
        val a: Dependency<Float> = defaultDependencyValue,
        override val type: ColorResource.Type = ColorResource.Type.COMPONENT_RGBA_SCRIPTED)
    : ColorResource {

    companion object
    {
        // A single shared constant serves as the default for every channel.
        val defaultDependencyValue: ConstantDependency<Float> = ConstantDependency(1.0f)

        // String keys spelled the same as the channel property names.
        const val R = "r"
        const val G = "g"
        const val B = "b"
        const val A = "a"
    }
}
