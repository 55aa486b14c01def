/*
 * Adds a per-corner UV buffer to the inherited quad, along with a texture handle that loadBitmap
 * fills in.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex

import android.opengl.GLES20

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.VertexConfigurationSpec

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class TexturedQuad : GLQuad(), GLTextureContainer {

    companion object {

        /**
         * Each pair belongs to the GLQuad vertex at the same position, so top-left gets (1,0),
         * bottom-left (1,1), bottom-right (0,1) and top-right (0,0).
         */
        private val TEXTURE_UV_COORDS = floatArrayOf(
                1.0f, 0.000f,
                1.0f, 1.0f,
                0.0f, 1.0f,
                0.0f, 0.0f
        )
    }

    override val textureSpec = VertexConfigurationSpec(
            0,
            coordsPerVertex = 2,
            format = GLES20.GL_FLOAT,
            coordByteSize = 4
    )

    override val uvBuffer: FloatBuffer by lazy {
        // 8 floats times 4 bytes gives 32 bytes, which matches textureSpec's coordByteSize.
        val bb = ByteBuffer.allocateDirect(
                TEXTURE_UV_COORDS.size * 4)
        bb.order(ByteOrder.nativeOrder())

        val textureCoordinatesBuffer = bb.asFloatBuffer()
        textureCoordinatesBuffer.put(TEXTURE_UV_COORDS)
        textureCoordinatesBuffer.position(0)
        textureCoordinatesBuffer
    }
    /**
     * It stays 0 until loadBitmap stores a generated handle.
     */
    override var textureHandle: Int = 0
}
