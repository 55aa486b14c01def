package com.ralvevan.facerrel.lib.renderer.skyfire.opengl

import android.opengl.GLES20.GL_UNSIGNED_SHORT

/**
 * A IndexConfigurationSpec that defines various traits about an OpenGL Index Buffer Object
 *
 * The following defaults are set for a traditional Index Buffer Object implementation:
 *
 * * Data Format: Unsigned Short
 */
data class IndexConfigurationSpec(val format: Int = GL_UNSIGNED_SHORT)
