/*
 * Supplies a unit square centred on the origin for indexed drawing: four 3-component corner
 * positions plus six short indices that form two triangles. Both are copied on first access into
 * direct, native-order buffers rewound to position 0, so GL reads them from the start. The counts
 * and specs describe how to read each buffer.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex

import android.opengl.GLES20

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.IndexConfigurationSpec
import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.VertexConfigurationSpec

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

open class GLQuad: GLVertexContainer, GLIndexBufferContainer {

    companion object {
        private const val COORDS_PER_VERTEX = 3
        private val VERTICIES = floatArrayOf(
                -0.5f, 0.5f, 0.0f,  // top left
                -0.5f, -0.5f, 0.0f,  // bottom left
                0.5f, -0.5f, 0.0f,  // bottom right
                0.5f, 0.5f, 0.0f
        ) // top right

        /**
         * Indices 0,1,2 and 0,2,3 split the square along the top-left to bottom-right diagonal,
         * and both triangles are listed counter-clockwise.
         */
        private val DRAW_LIST = shortArrayOf(0, 1, 2, 0, 2, 3)
    }

    override val vertexBuffer: FloatBuffer by lazy {
        // This runs lazily, so vertexSpec, declared below, is already set when it sizes the buffer
        // as 12 floats times coordByteSize bytes.
        val fb = ByteBuffer.allocateDirect(VERTICIES.size * vertexSpec.coordByteSize)
        fb.order(ByteOrder.nativeOrder())
        val fbuff = fb.asFloatBuffer()
        fbuff.put(VERTICIES)
        fbuff.position(0)
        fbuff
    }
    // only the first parameter is set, the rest keep their defaults
    override val vertexSpec = VertexConfigurationSpec(4)
    override val vertexCount = VERTICIES.size / COORDS_PER_VERTEX // 4

    override val indexBuffer by lazy {
        // 6 indices times 2 bytes per short gives 12 bytes, which matches GL_UNSIGNED_SHORT in
        // indexSpec.
        val dlb = ByteBuffer.allocateDirect(DRAW_LIST.size * 2)
        dlb.order(ByteOrder.nativeOrder())
        val idxBuff = dlb.asShortBuffer()
        idxBuff.put(DRAW_LIST)
        idxBuff.position(0)
        idxBuff
    }
    override val indexSpec = IndexConfigurationSpec(
            format = GLES20.GL_UNSIGNED_SHORT
    )
    override val indexCount = DRAW_LIST.size


}
