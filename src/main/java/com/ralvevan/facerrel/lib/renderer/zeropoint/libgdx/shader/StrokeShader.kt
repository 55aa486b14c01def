package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader

import android.util.Log
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Vector2

/**
 * This shader provides an anti-aliased stroke to a region on a texture. The resulting shader
 * contributes a uniform stroke that is equal on all sides of the border, and can be controlled by
 * a stroke color and desired weight independent of the image size that is undergoing processing.
 *
 * Your shader may also need to control the image size, see [setImageSize] for details
 */
class StrokeShader : ShaderProgram {

    companion object {

        /**
         * Each name must match a uniform declared in fragmentShader, because setUniformf looks it
         * up by name.
         */
        const val STROKE_WEIGHT = "u_strokeWeight"

        const val STROKE_COLOR = "u_strokeColor"

        const val IMAGE_SIZE = "u_imageSize"

        const val CANVAS_SIZE = "u_canvasSize"

        const val DEFAULT_TEST_STEP = (1f / 80f)

        const val vertexShader = "" +
                "#ifdef GL_ES\n" +
                "    precision mediump float;\n" +
                "#endif\n" +
                "\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec4 a_color;\n" +
                "attribute vec2 a_texCoord0;\n" +
                "\n" +
                "uniform mat4 u_projTrans;\n" +
                "\n" +
                "varying vec4 v_color;\n" +
                "varying vec2 v_texCoords;\n" +
                "\n" +
                "void main() {\n" +
                "    v_color = a_color;\n" +
                "    v_texCoords = a_texCoord0;\n" +
                "    gl_Position = u_projTrans * a_position;\n" +
                "}"

        /**
         * filterStep turns the pixel weight into texture coordinates: weight 4 on a 200-pixel-wide
         * image gives 0.02. Loop offsets are multiples of filterStep, so a larger weight widens
         * the spacing without adding samples. Weight 0 takes no samples and leaves isInside true,
         * so the texel is drawn without a stroke. A pixel is inside only if every sample has alpha
         * above 0.5. Otherwise it takes the stroke rgb with the highest such alpha, or alpha 0
         * when no sample qualifies.
         */
        const val fragmentShader = "" +
                "#ifdef GL_ES\n" +
                "    precision mediump float;\n" +
                "#endif\n" +
                "\n" +
                "#define BORDER_ALPHA_THRESHOLD 0.5\n" +
                "\n" +
                "varying vec4 v_color;\n" +
                "varying vec2 v_texCoords;\n" +
                "\n" +
                "uniform mat4 u_projTrans;\n" +
                "uniform sampler2D u_texture;\n" +
                "\n" +
                "uniform vec4 u_strokeColor;\n" +
                "uniform float u_strokeWeight;\n" +
                "uniform vec2 u_imageSize;\n" +
                "uniform vec2 u_canvasSize;\n" +
                "\n" +
                "void main() {\n" +
                "\tvec2 T = v_texCoords.xy;\n" +
                "\tvec2 filterStep = u_strokeWeight / u_imageSize;\n" +
                "\n" +
                "\tfloat alpha = 0.0;\n" +
                "\tbool isInside = true;\n" +
                "\tfor (float xIndex = -filterStep.x; xIndex < 1.5 * filterStep.x; xIndex += filterStep.x) {\n" +
                "\t\tfor (float yIndex = -filterStep.y; yIndex < 1.5 * filterStep.y; yIndex += filterStep.y) {\n" +
                "\t\t\tfloat localAlpha = texture2D(u_texture, T + vec2(xIndex, yIndex)).a;\n" +
                "\t\t\tisInside = isInside && localAlpha > BORDER_ALPHA_THRESHOLD;\n" +
                "\t\t\tif (localAlpha > BORDER_ALPHA_THRESHOLD && localAlpha >= alpha) {\n" +
                "\t\t\t\talpha = localAlpha;\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t}\n" +
                "\n" +
                "\tif (isInside) {\n" +
                "\t\tgl_FragColor = texture2D(u_texture, v_texCoords) * v_color;\n" +
                "\t} else {\n" +
                "\t\tgl_FragColor = vec4(u_strokeColor.rgb, alpha);\n" +
                "\t}\n" +
                "}"

        fun create(): StrokeShader {
            val shader = StrokeShader(StrokeShader.vertexShader, StrokeShader.fragmentShader)
            Log.d(
                StrokeShader::class.java.simpleName,
                "StrokeShader Compilation Status was [${shader.isCompiled}] with log [${shader.log}]"
            )
            return shader
        }

    }

    private constructor(vertexShader: String, fragmentShader: String) : super(vertexShader, fragmentShader)

    /**
     * The color of this stroke
     */
    fun setStrokeColor(color: Color) {
        // Only the rgb is used, and the stroke alpha comes from the sampled texture. Uniform
        // writes go to the currently bound GL program, so call these setters while this shader is
        // bound.
        setUniformf(STROKE_COLOR, color)
    }

    /**
     * The weight of this stroke, in pixels.
     */
    fun setStrokeWeight(weight: Float) {
        // Pixels are measured against the size given to setImageSize, not against the screen.
        setUniformf(STROKE_WEIGHT, weight)
    }

    /**
     * The original image size of whatever this shader is mutating. This shader needs uniform
     * sampling unrelated to the viewport size & orientation in order to work properly.
     */
    fun setImageSize(width: Float, height: Float) {
        // Must be nonzero before drawing, because uniforms start at zero and the fragment shader
        // divides by this value.
        setUniformf(IMAGE_SIZE, Vector2(width, height))
    }

    /**
     * This uniform is not required, it is provided as a utility for the current viewport size or
     * other window (canvas) dimensions. It may be used in your own shader implementations.
     *
     * Note: it is NOT used by this shader.
     */
    fun setViewportBounds(width: Float, height: Float) {
        setUniformf(CANVAS_SIZE, Vector2(width, height))
    }

}
