/*
 * Gathers a scene element's color settings as libGDX colors and exposes them as dependencies for
 * other code to read. Each setter edits one of two backing Color objects (main or ambient) and
 * then wraps it in a fresh ConstantDependency, so readers should fetch color or ambientColor after
 * the setters run. Alpha lives in its own dependency, apart from the colors' alpha channel. A
 * COLOR theme property replaces both color dependencies with theme-backed ones, seeded from the
 * property's default option.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.badlogic.gdx.graphics.Color
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Colorable
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxThemeColorDependency

/**
 * libGDX implementation of the [Colorable] interface that automatically manages theme properties.
 * @param gdxColor (Optional) supply the initial [Color] value to use.
 * @param gdxAmbientColor (Optional) supply the initial ambient [Color] value to use.
 */
class GdxColorable(
        private var gdxColor: Color = Color(Color.WHITE),
        private var gdxAmbientColor: Color = Color(Color.WHITE)
) : Colorable {

    companion object {
        const val DEFAULT_THEME_OPTION = "Default"
    }

    // References to the dependencies managed by this factory class.
    var color: Dependency<out Color> = ConstantDependency(gdxColor)
    /**
     * Stays null until an ambient setter or a COLOR theme property runs; the ambient constructor
     * argument alone does not set it.
     */
    var ambientColor: Dependency<out Color>? = null
    /**
     * Starts fully opaque; only setAlpha and setScriptedAlpha replace it, and the ARGB setters
     * never touch it.
     */
    var alpha: Dependency<Float> = ConstantDependency(1f)

    private fun updateColor(newColor: Color) {
        color = ConstantDependency(newColor)
    }

    private fun updateAmbientColor(newColor: Color) {
        ambientColor = ConstantDependency(newColor)
    }

    override fun setColorARGB(color: Int) {
        // Zero maps to opaque black instead of being decoded, which would give alpha 0; any other
        // value, e.g. 0xFFFF0000, is unpacked in place into r=1, g=0, b=0, a=1.
        if (color == 0) {
            gdxColor = Color(Color.BLACK)
        } else {
            Color.argb8888ToColor(gdxColor, color)
        }
        updateColor(gdxColor)
    }

    override fun setScriptedColor(color: String, scriptEngine: ScriptEngine<String, String>) {
        // TODO
    }

    /**
     * Each channel setter changes one component of the backing color and rewraps it, leaving the
     * other channels as they were.
     */
    override fun setRed(red: Float) {
        gdxColor.r = red
        updateColor(gdxColor)
    }

    override fun setBlue(blue: Float) {
        gdxColor.b = blue
        updateColor(gdxColor)
    }

    override fun setGreen(green: Float) {
        gdxColor.g = green
        updateColor(gdxColor)
    }

    override fun setAlpha(alpha: Float) {
        this.alpha = ConstantDependency(alpha)
    }

    override fun setScriptedAlpha(alpha: String, scriptEngine: ScriptEngine<String, String>) {
        this.alpha = DependencyUtils.getAlphaFloatOrScriptDependency(
                alpha, scriptEngine
        )
    }

    // Ambient color properties
    override fun setAmbientColorARGB(color: Int) {
        // Same zero rule as setColorARGB, applied to the ambient color only.
        if (color == 0) {
            gdxAmbientColor = Color(Color.BLACK)
        } else {
            Color.argb8888ToColor(gdxAmbientColor, color)
        }
        updateAmbientColor(gdxAmbientColor)
    }

    override fun setScriptedAmbientColor(color: String, scriptEngine: ScriptEngine<String, String>) {
        // TODO
    }

    override fun setAmbientRed(red: Float) {
        gdxAmbientColor.r = red
        updateAmbientColor(gdxAmbientColor)
    }

    override fun setAmbientBlue(blue: Float) {
        gdxAmbientColor.b = blue
        updateAmbientColor(gdxAmbientColor)
    }

    override fun setAmbientGreen(green: Float) {
        gdxAmbientColor.g = green
        updateAmbientColor(gdxAmbientColor)
    }

    /**
     * Only COLOR properties are handled; other types leave every dependency unchanged.
     */
    override fun setThemeColorProperty(themeProperty: ThemeProperty<String>) {
        if (themeProperty.type == ThemeProperty.Type.COLOR) {
            // Set the default value from the theme property, or fallback to white.
            themeProperty.options?.forEach {
                if (it.isDefault) {
                    // The value must parse as a decimal Int, such as -16777216 for opaque black; a
                    // value that doesn't parse skips this option.
                    val themeColor = it.value.toIntOrNull()

                    if (themeColor != null) {
                        if (themeColor == 0) {
                            gdxColor = Color(Color.BLACK)
                        } else {
                            Color.argb8888ToColor(gdxColor, themeColor)
                        }
                        // The first default option that parses wins: both dependencies get the
                        // same decoded color and the method returns.
                        color = GdxThemeColorDependency(themeProperty.id, gdxColor)
                        ambientColor = GdxThemeColorDependency(themeProperty.id, gdxColor)
                        return
                    }
                }
            }
            // Reached when options is null, no option is default, or no default option parses;
            // both fall back to white.
            ambientColor = GdxThemeColorDependency(themeProperty.id, Color(Color.WHITE))
            color = GdxThemeColorDependency(themeProperty.id, Color(Color.WHITE))
        }
    }
}
