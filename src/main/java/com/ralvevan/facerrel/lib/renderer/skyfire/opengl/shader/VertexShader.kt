/*
 * Vertex stage contract naming its position, MVP-matrix and texture-UV inputs.
 */
package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.shader

interface VertexShader : Shader {

    val vertexParam: String

    val mVPMatrixParam: String

    val textureUVParam: String

}
