/*
 * Stores the style settings given through the Styleable interface, each wrapped in a
 * ConstantDependency for later readers: the style, an effect weight, an effect color and a shader.
 * setStyle picks the shader that matches the style. setEffectWeight scales the weight by a
 * per-style scalar, and it takes its own style argument, so it only agrees with setStyle when
 * callers pass the same style to both. Color arrives as a packed ARGB int and is converted to a
 * libGDX Color.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.ResourceResolutionDependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Styleable
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.model.resource.Resource
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader.BlurShader
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader.LaplaceStrokeShader

class GdxStyleable : Styleable {

    companion object {
        /**
         * Scalar applied to the effect weight in stroke style.
         */
        const val STROKE_WEIGHT_SCALAR = 1f

        /**
         * Scalar applied to the effect weight in glow style.
         */
        const val GLOW_WEIGHT_SCALAR = 1f
    }

    var style: ConstantDependency<Styleable.Style> = ConstantDependency(Styleable.Style.FILL)
    var effectWeight: ConstantDependency<Float> = ConstantDependency(1.0f)
    var effectColor: ConstantDependency<Color> = ConstantDependency(Color(Color.BLACK))
    /**
     * Holds null until setStyle is called with STROKE or GLOW.
     */
    var styleShader: Dependency<out ShaderProgram> = ConstantDependency(null)

    override fun setStyle(style: Styleable.Style) {
        this.style = ConstantDependency(style)
        // Only STROKE and GLOW assign a shader; any other style leaves styleShader as it was,
        // which is null if neither was ever set.
        when (style) {
            Styleable.Style.STROKE -> {
                styleShader = ResourceResolutionDependency(
                        object : Resource<LaplaceStrokeShader> {
                            // Each call to resolve() builds a new shader instance through
                            // create().
                            override fun resolve(): LaplaceStrokeShader {
                                return LaplaceStrokeShader.create()
                            }
                        })
            }
            Styleable.Style.GLOW -> {
                styleShader = ResourceResolutionDependency(
                        object : Resource<BlurShader> {
                            override fun resolve(): BlurShader {
                                return BlurShader.create()
                            }
                        })
            }
            else -> {
            }
        }
    }

    override fun setEffectWeight(weight: Float, style: Styleable.Style) {
        // Both scalars are 1f, so a weight of 2.5 stays 2.5 for every style; the result changes
        // only if those constants change.
        this.effectWeight = when (style) {
            Styleable.Style.STROKE -> ConstantDependency(weight * STROKE_WEIGHT_SCALAR)
            Styleable.Style.GLOW -> ConstantDependency(weight * GLOW_WEIGHT_SCALAR)
            else -> ConstantDependency(weight)
        }
    }

    override fun setEffectColorARGB(color: Int) {
        val gdxColor = Color()
        // Unpacks the ARGB8888 int into the float channels of gdxColor, each in 0..1; for example,
        // 0xFF000000 gives opaque black.
        Color.argb8888ToColor(gdxColor, color)
        effectColor = ConstantDependency(gdxColor)
    }

    override fun setScriptedEffectColor(color: String, scriptEngine: ScriptEngine<String, String>) {
        effectColor = ConstantDependency(Color(Color.CHARTREUSE))
    }

}
