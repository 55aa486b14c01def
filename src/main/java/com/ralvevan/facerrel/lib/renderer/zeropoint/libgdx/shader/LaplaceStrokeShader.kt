/*
 * Draws an outline around whatever is drawn with it: the vertex stage passes positions and texture
 * coordinates through unchanged. The fragment stage ignores the texture's colour and uses only its
 * alpha. For each pixel it samples blurred alpha at eight points around it, at four axis offsets
 * and four diagonal ones. It combines them into a widened silhouette and paints that silhouette in
 * the stroke colour. The Kotlin side compiles the program through create() and pushes stroke
 * colour, weight, smoothing and canvas size into the GLSL uniforms with one setter each.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader

import android.util.Log
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Vector2
import com.ralvevan.facerrel.lib.utils.KotlinUtil

/**
 * The constructor is private, so create() is the only way to build an instance, and it also sets
 * the default smoothing factor.
 */
class LaplaceStrokeShader private constructor(vertexShader: String, fragmentShader: String) :
    ShaderProgram(vertexShader, fragmentShader) {

    /**
     * The uniform-name constants must match the identifiers in the GLSL strings exactly, because
     * setUniformf looks uniforms up by name.
     */
    companion object {
        /**
         * Name of the sampler the fragment shader reads.
         */
        const val TEX_SAMPLER_0 = "u_texture"
        /**
         * Name of the varying that the vertex shader copies from a_texCoord0 for the fragment
         * shader.
         */
        const val TEX_COORD_0 = "v_texCoords"

        const val STROKE_COLOR = "u_strokeColor"
        /**
         * A vec2 in pixels. The shader divides it by the canvas size to get the neighbour sample
         * offset in texture coordinates. It also scales it by 0.1 to get the blur direction.
         */
        const val STROKE_WEIGHT = "u_strokeWeight"
        const val SMOOTHING_FACTOR = "u_smoothFactor"
        /**
         * The Kotlin name differs from the GLSL name: this sets u_canvasSize, which the shader
         * uses both as the blur resolution and as the divisor for the stroke weight.
         */
        const val TEXTURE_SIZE = "u_canvasSize"

        // Vertex Shader code
        const val vertexShader = """#ifdef GL_ES
    precision mediump float;
#endif

attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;

uniform mat4 u_projTrans;

varying vec4 v_color;
varying vec2 v_texCoords;

void main() {
    v_color = a_color;
    v_texCoords = a_texCoord0;
    vec4 position = a_position;
    //vec3 positionNormal = normalize(position.xyz) * 0.05;
    //gl_Position = u_projTrans * vec4(position.xyz + positionNormal.xyz, position.w);
    gl_Position = u_projTrans * position;
}"""


        // Fragment Shader code
        const val fragmentShader = """#ifdef GL_ES
    precision mediump float;
#endif

uniform float u_smoothFactor;

uniform vec2 u_canvasSize;

uniform vec4 u_strokeColor;
uniform vec2 u_strokeWeight;

uniform sampler2D u_texture;
varying vec2 v_texCoords;

// Smooth Texture2D Function
vec4 smoothTexture2D(sampler2D tex, vec2 uv) {
    float minSmoothing = 0.5 - u_smoothFactor;
    float maxSmoothing = 0.5 + u_smoothFactor;
	
	return smoothstep(minSmoothing, maxSmoothing, texture2D(tex, uv));
}
// Blur Function
vec4 blur9(sampler2D image, vec2 uv, vec2 resolution, vec2 direction) {
  vec4 color = vec4(0.0);
  vec2 off1 = vec2(1.3846153846) * direction;
  vec2 off2 = vec2(3.2307692308) * direction;
  color += texture2D(image, uv) * 0.2270270270;
  color += texture2D(image, uv + (off1 / resolution)) * 0.3162162162;
  color += texture2D(image, uv - (off1 / resolution)) * 0.3162162162;
  color += texture2D(image, uv + (off2 / resolution)) * 0.0702702703;
  color += texture2D(image, uv - (off2 / resolution)) * 0.0702702703;
  return color;
}

vec4 blur13(sampler2D image, vec2 uv, vec2 resolution, vec2 direction) {
  vec4 color = vec4(0.0);
  vec2 off1 = vec2(1.411764705882353) * direction;
  vec2 off2 = vec2(3.2941176470588234) * direction;
  vec2 off3 = vec2(5.176470588235294) * direction;
  color += texture2D(image, uv) * 0.1964825501511404;
  color += texture2D(image, uv + (off1 / resolution)) * 0.2969069646728344;
  color += texture2D(image, uv - (off1 / resolution)) * 0.2969069646728344;
  color += texture2D(image, uv + (off2 / resolution)) * 0.09447039785044732;
  color += texture2D(image, uv - (off2 / resolution)) * 0.09447039785044732;
  color += texture2D(image, uv + (off3 / resolution)) * 0.010381362401148057;
  color += texture2D(image, uv - (off3 / resolution)) * 0.010381362401148057;
  return color;
}


// Edge Detection Effect
float laplaceFilterAlpha(sampler2D tex, vec2 uv, vec2 filterStep, vec2 direction) {
	vec2 resolution = u_canvasSize.xy;
	float alpha = 1.0 * texture2D(tex, uv).a;
	alpha = mix(alpha, 1.0, blur9(tex, uv + vec2(filterStep.x, 0.0), resolution, direction).a);
	alpha = mix(alpha, 1.0, blur9(tex, uv + vec2(-filterStep.x, 0.0), resolution, direction).a);
	alpha = mix(alpha, 1.0, blur9(tex, uv + vec2(0.0, filterStep.y), resolution, direction).a);
	alpha = mix(alpha, 1.0, blur9(tex, uv + vec2(0.0, -filterStep.y), resolution, direction).a);

	vec2 filterAngles = 0.7071  * filterStep; // Constant for sin/cos at 45 degree angles
	alpha = mix(alpha, 1.0, blur9(tex, uv + vec2(filterAngles.x, filterAngles.y), resolution, direction).a);
	alpha = mix(alpha, 1.0, blur9(tex, uv + vec2(-filterAngles.x, -filterAngles.y), resolution, direction).a);
	alpha = mix(alpha, 1.0, blur9(tex, uv + vec2(-filterAngles.x, filterAngles.y), resolution, direction).a);
	alpha = mix(alpha, 1.0, blur9(tex, uv + vec2(filterAngles.x, -filterAngles.y), resolution, direction).a);


	return alpha;
}

float laplaceFilterRed(sampler2D tex, vec2 uv, vec2 filterStep) {
	float red = 4.0 * texture2D(tex, uv).r;
	red -= texture2D(tex, uv + vec2(filterStep.x, 0.0)).r;
	red -= texture2D(tex, uv + vec2(-filterStep.x, 0.0)).r;
	red -= texture2D(tex, uv + vec2(0.0, filterStep.y)).r;
	red -= texture2D(tex, uv + vec2(0.0, -filterStep.y)).r;

	return red;
}

vec4 laplace(vec4 color, sampler2D tex, vec2 uv, vec2 filterStep)
{
    float minSmoothing = 0.1;
    float maxSmoothing = 0.95;
    
    vec2 direction = vec2(u_strokeWeight.x * 0.1, u_strokeWeight.y * 0.1);

    float alphaLapAvg = (laplaceFilterAlpha(tex, uv, filterStep, vec2(0, direction.y)) + laplaceFilterAlpha(tex, uv, filterStep, vec2(direction.x, 0))) / 2.0;
    float alpha = smoothstep(minSmoothing, maxSmoothing, alphaLapAvg);
    //float alpha = alphaLapAvg;

    //float red = smoothstep(minSmoothing, maxSmoothing, laplaceFilterRed(tex, uv, filterStep));
    //float red = laplaceFilterRed(tex, uv, filterStep);
    
    vec4 result = vec4(1.0, 1.0, 1.0, alpha) * color;
    //vec4 result = vec4(1.0, 1.0, 1.0, alpha);
    return result;
}

// Main Entry Point
void main()
{
    vec2 filterStep = u_strokeWeight.xy / u_canvasSize.xy;
	//vec2 uv = v_texCoords.xy / u_canvasSize.xy;
	vec2 uv = v_texCoords.xy;
    
    //vec4 texColor = texture2D(u_texture, uv);
    
    gl_FragColor = laplace(u_strokeColor, u_texture, uv, filterStep);
}"""


        /**
         * In the smoothing helper this gives a smoothstep window of 0.5 ± 0.0625, that is 0.4375
         * to 0.5625.
         */
        const val DEFAULT_SMOOTHING_FACTOR = 0.0625f

        /**
         * Convenience function to instantiate and configure a new instance of this [LaplaceStrokeShader]
         */
        fun create(): LaplaceStrokeShader {
            // Create the shader
            val newShader = LaplaceStrokeShader(vertexShader, fragmentShader)

            // Log compilation status
            Log.d(
                LaplaceStrokeShader::class.java.simpleName,
                "LaplaceStrokeShader Compilation Status was [" + newShader.isCompiled + "] with log [" + newShader.log + "]"
            )

            // Use default smoothing factor
            newShader.bind()
            // Uniforms can only be set on the currently bound program, so bind() must come before
            // this call. The same holds for every setter below. The compile status above is only
            // logged, and the instance is returned either way.
            newShader.setSmoothingFactor(DEFAULT_SMOOTHING_FACTOR)

            // Return the shader
            return newShader
        }
    }

    /**
     * Updates the color of the stroke
     *
     * @param color New stroke color.
     */
    fun setStrokeColor(color: Color) {
        // The colour's RGB becomes the output RGB as is. The output alpha is the colour's alpha
        // times the edge coverage, so a transparent stroke colour hides the outline entirely.
        KotlinUtil.safeCallback(this) { setUniformf(STROKE_COLOR, color) }
    }

    /**
     * Updates the width of the stroke (in pixels)
     *
     * @param weightX the new width of the horizontal stroke in pixels
     * @param weightY the new width of the vertical stroke in pixels
     */
    fun setStrokeWeight(weightX: Float, weightY: Float) {
        // Example: weights (4, 4) on a 512×256 canvas give sample offsets (0.0078125, 0.015625)
        // and a blur direction of (0.4, 0.4). Each of the eight neighbour samples pulls alpha
        // toward 1 by its blurred alpha. For a pixel with alpha 0 and two neighbours at 0.5,
        // coverage goes 0.5, then 0.75. The results of the vertical and horizontal passes are
        // averaged and then smoothstepped between 0.1 and 0.95.
        KotlinUtil.safeCallback(this) { setUniformf(STROKE_WEIGHT, Vector2(weightX, weightY)) }
    }

    /**
     * Updates the edge smoothing factor. Should be >0.0 and <=0.5
     *
     * @param factor new smoothing factor
     */
    fun setSmoothingFactor(factor: Float) {
        // The smoothing window is 0.5 ± factor, so a factor of 0.5 widens it to the full 0 to 1
        // range.
        KotlinUtil.safeCallback(this) { setUniformf(SMOOTHING_FACTOR, factor) }
    }

    /**
     * Updates the size of the texture being used.
     *
     * @param width  the width of the target texture
     * @param height the height of the target texture
     */
    fun setTextureSize(width: Float, height: Float) {
        // Width and height must be non-zero pixel sizes. The shader divides by them, and a zero
        // would make the sample offsets a division by zero.
        KotlinUtil.safeCallback(this) {
            // Passed as a Vector2, so it fills the vec2 u_canvasSize.
            setUniformf(
                TEXTURE_SIZE,
                Vector2(width, height)
            )
        }
    }
}
