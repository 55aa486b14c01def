/*
 * Pair of optional file references for a layer's vertex and fragment shaders, bound by Gson to the
 * "vertex_shader_resource" and "fragment_shader_resource" keys; either may stay null.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

data class ShadableLayer(@SerializedName(VERTEX_SHADER)
                         val vertexShaderResource: FileResource? = null,
                         @SerializedName(FRAGMENT_SHADER)
                         val fragmentShaderResource: FileResource? = null) {
    companion object {
        const val VERTEX_SHADER = "vertex_shader_resource"
        const val FRAGMENT_SHADER = "fragment_shader_resource"
    }
}
