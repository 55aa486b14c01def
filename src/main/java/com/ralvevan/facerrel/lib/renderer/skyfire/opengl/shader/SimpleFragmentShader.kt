/*
 * Fragment shader that samples a 2D texture at the UV interpolated from the vertex stage. It is
 * compiled on the first read of ID. The color uniform is declared and named, but the output color
 * comes only from the texture.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader

import android.opengl.GLES20

class SimpleFragmentShader : FragmentShader {
    private val shader: Int by lazy {
        Shader.loadShader(GLES20.GL_FRAGMENT_SHADER,
                "precision mediump float;" +
                        "uniform vec4 color;" +
                        "uniform sampler2D texture;" +
                        "varying vec2 texUVOut;" +
                        "void main() {" +
                        "   gl_FragColor = texture2D(texture, texUVOut);" +
                        "}"
        )
    }

    override val ID: Int
        get() = shader

    /**
     * Left empty because compilation happens when ID is first read.
     */
    override fun create() {

    }

    override fun release() {
        GLES20.glDeleteShader(shader)
    }

    override val colorParam: String
        get() = COLOR

    override val textureParam: String
        get() = TEXTURE

    companion object {

        private val SHADER_SRC = "precision mediump float;" +
                "uniform vec4 color;" +
                "uniform sampler2D texture;" +
                "varying vec2 texUVOut;" +
                "void main() {" +
                "   gl_FragColor = texture2D(texture, texUVOut);" +
                "}"
        /**
         * These must match the uniform names in the GLSL source, or the location lookups find
         * nothing.
         */
        private val COLOR = "color"
        private val TEXTURE = "texture"
    }

}
