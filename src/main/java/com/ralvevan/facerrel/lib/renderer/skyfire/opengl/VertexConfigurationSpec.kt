package com.ralvevan.facerrel.lib.renderer.skyfire.opengl

import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_TRIANGLES

/**
 * A VertexConfigurationSpec that defines various traits about an OpenGL Vertex Buffer Object
 *
 * The following defaults are set for a traditional Vertex Buffer Object implementation:
 *
 * * Draw Type: Triangle
 * * Coordinate Resolution: 3
 * * Data Format: Float
 * * Normalized: False
 * * Byte Per Coordinate: 4
 * * Stride: Byte Per Coordinate * Coordinate Resolution
 */
data class VertexConfigurationSpec(
        val drawType: Int = GL_TRIANGLES,
        val coordsPerVertex: Int = 3,
        val format: Int = GL_FLOAT,
        val isNormalized: Boolean = false,
        val coordByteSize: Int = 4
) {
    /**
     * Return the stride of the aligned buffer.
     */
    val vertexStride: Int = coordByteSize * coordsPerVertex
}
