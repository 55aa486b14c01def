package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.VertexConfigurationSpec

import java.nio.FloatBuffer

/**
 * vertexCount is expected to match vertexBuffer: its float count divided by the coordinates per
 * vertex, e.g. 12 / 3 = 4.
 */
interface GLVertexContainer {

    /**
     * The buffer of Float values that will be used when rendering.
     */
    val vertexBuffer: FloatBuffer

    /**
     * The specification for how the values within [vertexBuffer] should be handled.
     */
    val vertexSpec: VertexConfigurationSpec

    /**
     * The total number of vertices within [vertexBuffer]
     */
    val vertexCount: Int
}
