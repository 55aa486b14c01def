/*
 * Builds a GLSL program for libGDX sprite batches that tints each pixel with the vertex color and
 * derives its alpha from a blurred texture sample times a fade toward the quad's edges. The
 * constructor is private, so an instance can only come from create(), which logs the compile
 * result without checking it. The setters write the canvas size, blur direction and intensity into
 * the uniforms that the fragment code reads. They apply to the program currently bound, so call
 * them after binding it and before drawing.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader

import android.util.Log
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.badlogic.gdx.math.Vector2
import com.ralvevan.facerrel.lib.utils.KotlinUtil

/**
 * Encapsulates the management of a ShaderProgram implementation based on an attached fragment and
 * vertex shader.
 */
class BlurShader private constructor(vertexShader: String, fragmentShader: String)
    : ShaderProgram(vertexShader, fragmentShader) {

    companion object {
        /**
         * The attribute names and u_projTrans match libGDX's SpriteBatch defaults, so a batch
         * using this shader fills them in. Color and texture coordinates pass through unchanged.
         */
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
    gl_Position = u_projTrans * a_position;
}"""

        /**
         * distX is 1 at the horizontal center and 0 at either edge, since mix(0,1,t) is just t. At
         * (0.5,0.5) with intensity 0, log2(2)=1 reaches the 0.2 edge and distY squared is 1, so
         * distAlpha is 1. Alpha is then (1 + 0.1·blurAlpha)·v_color.a·0.4, at most 0.44. blur13
         * divides its pixel offsets by the resolution, and its seven weights sum to about 1.
         */
        const val fragmentShader = """#ifdef GL_ES
    precision mediump float;
#endif

uniform vec2 u_canvasSize;
uniform vec2 u_blurDirection;
uniform float u_intensity;

varying vec4 v_color;
varying vec2 v_texCoords;

uniform mat4 u_projTrans;
uniform sampler2D u_texture;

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

vec4 zoomBlur(sampler2D tInput, vec2 vUv, vec2 resolution, vec2 center, float strength) {
	vec4 sum = vec4( 0. );

	vec2 toCenter = center - vUv * resolution;
	vec2 inc = toCenter * strength / resolution;
	float boost = 2.;

	
	sum += texture2D( tInput, ( vUv - inc * 4. ) ) * 0.051;
	sum += texture2D( tInput, ( vUv - inc * 3. ) ) * 0.0918;
	sum += texture2D( tInput, ( vUv - inc * 2. ) ) * 0.12245;
	sum += texture2D( tInput, ( vUv - inc * 1. ) ) * 0.1531;
	sum += texture2D( tInput, ( vUv + inc * 0. ) ) * 0.1633;
	sum += texture2D( tInput, ( vUv + inc * 1. ) ) * 0.1531;
	sum += texture2D( tInput, ( vUv + inc * 2. ) ) * 0.12245;
	sum += texture2D( tInput, ( vUv + inc * 3. ) ) * 0.0918;
	sum += texture2D( tInput, ( vUv + inc * 4. ) ) * 0.051;

	return sum * boost;
}

vec4 boxBlur(sampler2D tInput, vec2 vUv, vec2 resolution, vec2 delta) {
	vec4 sum = vec4( 0. );
	vec2 inc = delta / resolution;

	sum += texture2D( tInput, ( vUv - inc * 4. ) ) * 0.051;
	sum += texture2D( tInput, ( vUv - inc * 3. ) ) * 0.0918;
	sum += texture2D( tInput, ( vUv - inc * 2. ) ) * 0.12245;
	sum += texture2D( tInput, ( vUv - inc * 1. ) ) * 0.1531;
	sum += texture2D( tInput, ( vUv + inc * 0. ) ) * 0.1633;
	sum += texture2D( tInput, ( vUv + inc * 1. ) ) * 0.1531;
	sum += texture2D( tInput, ( vUv + inc * 2. ) ) * 0.12245;
	sum += texture2D( tInput, ( vUv + inc * 3. ) ) * 0.0918;
	sum += texture2D( tInput, ( vUv + inc * 4. ) ) * 0.051;

	return sum;
}

void main() {
        vec2 resolution = u_canvasSize.xy;
        vec2 direction = u_blurDirection.xy;
        float distX = mix(0.0, 1.0, 1.0 - (abs(v_texCoords.x - 0.5) * 2.0));
        float distY = mix(0.0, 1.0, 1.0 - (abs(v_texCoords.y - 0.5) * 2.0));
        float distAlpha = smoothstep(0.0, 0.2 + (u_intensity * 0.05), log2(distX + 1.0)) * smoothstep(0.0, 0.9, distY * distY);
        vec4 blurColor = blur13(u_texture, v_texCoords, resolution, direction);
        gl_FragColor = vec4(v_color.rgb, ((distAlpha + blurColor.a * 0.1) * v_color.a) * 0.4);
}"""

        /**
         * These names must match the uniform names in the fragment source. By default, libGDX's
         * ShaderProgram throws when asked to set a uniform the linked program lacks.
         */
        const val BLUR_DIRECTION = "u_blurDirection"
        const val TEXTURE_SIZE = "u_canvasSize"
        const val INTENSITY = "u_intensity"

        /**
         * Creates, compiles, and logs a new instance of the BlurShader.
         */
        fun create(): BlurShader {
            // The ShaderProgram constructor compiles and links right away, so isCompiled and log
            // are already set on the next line.
            val blurShader = BlurShader(
                vertexShader,
                fragmentShader
            )

            Log.d(BlurShader::class.java.simpleName,
                "BlurShader Compilation Status was [" + blurShader.isCompiled +
                        "] with log [" + blurShader.log + "]")

            // The instance is returned even if compilation failed, so callers must check
            // isCompiled before using it.
            return blurShader
        }
    }

    /**
     * Sets the texture size of the canvas area of the texture blurs
     *
     * See TEXTURE_SIZE
     */
    fun setTextureSize(width: Float, height: Float) {
        setTextureSize(Vector2(width, height))
    }

    /**
     * Sets the texture size of the canvas area of the texture blurs, using the provided canvas size.
     *
     * See TEXTURE_SIZE
     */
    fun setTextureSize(dimensions: Vector2) {
        KotlinUtil.safeCallback(this) {
            // u_canvasSize converts blur13's pixel offsets into texture coordinates. A zero width
            // or height makes those offsets a division by zero in the shader.
            setUniformf(TEXTURE_SIZE, dimensions)
        }
    }

    /**
     * Sets the direction of the Blur effect for the shader instance.
     *
     * See BLUR_DIRECTION
     */
    fun setBlurDirection(x: Float, y: Float) {
        setBlurDirection(Vector2(x, y))
    }


    /**
     * Sets the direction of the Blur effect for the shader instance, using the provided vector.
     *
     * See BLUR_DIRECTION
     */
    fun setBlurDirection(direction: Vector2) {
        KotlinUtil.safeCallback(this) {
            // u_blurDirection scales the sample offsets. With (1,0) the samples reach about 5.18
            // pixels to each side horizontally. With (0,0) all seven samples fall on the center
            // texel.
            setUniformf(BLUR_DIRECTION, direction)
        }
    }

    /**
     * Sets the alpha intensity color component for the shader instance.
     *
     * See INTENSITY
     */
    fun setAlphaIntensity(intensity: Float) {
        KotlinUtil.safeCallback(this) {
            // Intensity changes only the horizontal fade. Each unit adds 0.05 to the smoothstep's
            // upper edge, so 2 moves it from 0.2 to 0.3 and widens the fade.
            setUniformf(INTENSITY, intensity)
        }
    }
}
