/*
 * Builds a libGDX shader that softens the edges of text and other sharp shapes. The vertex stage
 * projects each position and passes through the vertex color and texture coordinates. The fragment
 * stage keeps the vertex RGB and replaces alpha with a smoothstep of the texture alpha around 0.5.
 * Instances come only from the companion's create.
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader

import android.util.Log
import com.badlogic.gdx.graphics.glutils.ShaderProgram

/**
 * This shader is a specific implementation for antialiasing text and other sharp edges.
 */
class SmoothstepTextShader : ShaderProgram {

    companion object {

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
         * With a factor of 1/2.5 = 0.4, output alpha ramps from 0 at texture alpha 0.1 to 1 at
         * 0.9. Texture alpha 0.5 gives 0.5, and that value is then multiplied by the vertex alpha.
         */
        const val fragmentShader = "" +
                "#ifdef GL_ES\n" +
                "    precision mediump float;\n" +
                "#endif\n" +
                "\n" +
                "varying vec4 v_color;\n" +
                "varying vec2 v_texCoords;\n" +
                "\n" +
                "uniform mat4 u_projTrans;\n" +
                "uniform sampler2D u_texture;\n" +
                "\n" +
                "float smooth(float val, float factor) {\n" +
                "    return smoothstep(0.5 - factor, 0.5 + factor, val);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "        float smoothFactor = 1.0 / 2.5;\n" +
                "        vec4 texColor = texture2D(u_texture, v_texCoords);\n" +
                "        gl_FragColor = vec4(v_color.rgb, smooth(texColor.a, smoothFactor) * v_color.a);\n" +
                "}"

        /**
         * The shader is returned whatever its compile status, so a failure shows only through
         * isCompiled and the logged message.
         */
        fun create(): SmoothstepTextShader {
            val shader = SmoothstepTextShader(vertexShader, fragmentShader)
            Log.d(
                SmoothstepTextShader::class.java.simpleName,
                "[${shader.javaClass.simpleName}] Compilation Status was [${shader.isCompiled}] with log [${shader.log}]"
            )
            return shader
        }

    }

    /**
     * Private, so create is the only way to build one.
     */
    private constructor(vertexShader: String, fragmentShader: String) : super(vertexShader, fragmentShader)

}
