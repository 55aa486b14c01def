/*
 * Builds a libGDX sprite-batch program that keeps the vertex color's RGB and takes alpha only from
 * the bound texture, drawing a flat color in the texture's shape. The constructor is private, so
 * instances come only from create().
 */
package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader

import android.util.Log
import com.badlogic.gdx.graphics.glutils.ShaderProgram

/**
 * Encapsulates the management of a ShaderProgram implementation based on an attached fragment and
 * vertex shader.
 */
class ColorAtopShader private constructor(vertexShader: String, fragmentShader: String)
    : ShaderProgram(vertexShader, fragmentShader) {

    companion object {
        private const val vertexShader = """#ifdef GL_ES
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
         * The vertex alpha is dropped, so a batch color's alpha does not fade the output.
         */
        private const val fragmentShader = """#ifdef GL_ES
    precision mediump float;
#endif

varying vec4 v_color;
varying vec2 v_texCoords;

uniform mat4 u_projTrans;
uniform sampler2D u_texture;

void main() {
        float alpha = texture2D(u_texture, v_texCoords).a;

        gl_FragColor = vec4(v_color.rgb, alpha);
}"""

        /**
         * Creates, compiles, and logs a new instance of the ColorAtopShader.
         */
        fun create(): ColorAtopShader {
            val shader = ColorAtopShader(
                vertexShader,
                fragmentShader
            )

            Log.d(ColorAtopShader::class.java.simpleName,
                "ColorAtopShader Compilation Status was [" + shader.isCompiled +
                        "] with log [" + shader.log + "]")

            // Returned whether or not compilation succeeded, so check isCompiled before use.
            return shader
        }
    }
}
