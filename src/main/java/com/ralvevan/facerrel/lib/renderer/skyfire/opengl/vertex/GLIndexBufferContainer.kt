package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.IndexConfigurationSpec

import java.nio.ShortBuffer

/**
 * A very think protocol that allows for an [ShortBuffer] object to be stored during GLES rendering operations.
 */
interface GLIndexBufferContainer {

    /**
     * The buffer of short index values that will be used when rendering.
     */
    val indexBuffer: ShortBuffer

    /**
     * The specification for how the index values within [indexBuffer] should be handled.
     */
    val indexSpec: IndexConfigurationSpec

    /**
     * The total number of indicies within [indexBuffer]
     */
    val indexCount: Int

}
