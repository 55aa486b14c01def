/*
 * Vertex shader that multiplies each position by the MVP matrix uniform and passes the per-vertex
 * texture UV on to the fragment stage. It is compiled lazily on the first read of ID. The param
 * getters return the GLSL identifiers that ShaderProgram uses to look up locations.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader

import android.opengl.GLES20

/**
 * MVP matrix is used to move objects from their local coordinate system to
 * their absolute world coordinates and into their absolute camera relative
 * coordinate.
 */
class SimpleVertexShader : VertexShader {
    private val shader: Int by lazy {
        Shader.loadShader(GLES20.GL_VERTEX_SHADER,
                "uniform mat4 mvpMatrix;" +
                        "attribute vec4 position;" +
                        "attribute vec2 texUV;" +
                        "varying vec2 texUVOut;" +
                        "void main() {" +
                        "   gl_Position = mvpMatrix * position;" +
                        "   texUVOut = texUV;" +
                        "}"

        )
    }

    override val ID: Int
        get() = shader

    /**
     * Left empty since the lazy shader compiles on first ID access.
     */
    override fun create() {

    }

    override fun release() {
        GLES20.glDeleteShader(shader)
    }

    override val vertexParam: String
        get() = POSITION

    override val mVPMatrixParam: String
        get() = MVP_MATRIX

    override val textureUVParam: String
        get() = TEX_UV

    companion object {

        private val SHADER_SRC = "uniform mat4 mvpMatrix;" +
                "attribute vec4 position;" +
                "attribute vec2 texUV;" +
                "varying vec2 texUVOut;" +
                "void main() {" +
                "   gl_Position = mvpMatrix * position;" +
                "   texUVOut = texUV;" +
                "}"
        /**
         * These must equal the identifiers in the GLSL source, because locations are looked up by
         * these strings.
         */
        private val POSITION = "position"
        private val TEX_UV = "texUV"
        private val MVP_MATRIX = "mvpMatrix"

        /**
         * Names the varying written here and read by the fragment shader; both stages declare it
         * with the same name and type so the program can link.
         */
        const val TEX_UV_OUT = "texUVOut"
    }
}
