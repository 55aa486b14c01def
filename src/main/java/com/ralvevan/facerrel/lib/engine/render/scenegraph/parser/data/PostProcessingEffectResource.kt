/*
 * Pairs a vertex-shader file resource with a fragment-shader one to describe a post-processing
 * effect.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

data class PostProcessingEffectResource(
        @SerializedName("vertex_shader_resource")
        val vertexShaderResource: FileResource,
        @SerializedName("fragment_shader_resource")
        val fragmentShaderResource: FileResource
){
    companion object {
        // JSON constants
        const val VERTEX_SHADER = "vertex_shader_resource"
        const val FRAGMENT_SHADER = "fragment_shader_resource"
    }
}
