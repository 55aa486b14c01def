/*
 * Supplies one triangle as three 3-component vertices, copied lazily into a direct, native-order
 * float buffer that is rewound to position 0. Its spec and count describe that buffer.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.VertexConfigurationSpec

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

open class GLTriangle : GLVertexContainer {

    companion object {
        private const val COORDS_PER_VERTEX = 3
        /**
         * The apex is at y 0.622 and both base corners are at y -0.311, so the mean y is 0 and the
         * centroid lies on the origin.
         */
        private val VERTICIES = floatArrayOf(0f, 0.622008459f, 0.0f,      //top
                // bottom left
                -0.5f, -0.311004243f, 0.0f,
                // bottom right
                0.5f, -0.311004243f, 0.0f)
    }

    override val vertexBuffer: FloatBuffer by lazy {
        // Being lazy lets this use vertexSpec, which is declared after it.
        val bb = ByteBuffer.allocateDirect(VERTICIES.size * vertexSpec.coordByteSize)
        bb.order(ByteOrder.nativeOrder())
        val vertexColourBuffer = bb.asFloatBuffer()
        vertexColourBuffer.put(VERTICIES)
        vertexColourBuffer.position(0)
        vertexColourBuffer
    }

    override val vertexSpec = VertexConfigurationSpec(
            4,
            coordsPerVertex = COORDS_PER_VERTEX
    )

    override val vertexCount = VERTICIES.size / COORDS_PER_VERTEX // 3
}
