package com.ralvevan.facerrel.lib.renderer.skyfire.opengl

/**
 * A TextureConfigurationSpec that defines various traits about an OpenGL Texture Buffer Object.
 *
 * Unlike some other Specification classes, no default values are provided by this implementation;
 * coordinate resolution should be tailored to the Texture shape.
 */
data class TextureConfigurationSpec(
        val coordsPerVertex: Int,
)
