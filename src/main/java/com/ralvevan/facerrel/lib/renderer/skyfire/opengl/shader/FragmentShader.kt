/*
 * Fragment stage contract naming its color and texture sampler uniforms.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader

interface FragmentShader : Shader {

    val colorParam: String

    val textureParam: String

}
