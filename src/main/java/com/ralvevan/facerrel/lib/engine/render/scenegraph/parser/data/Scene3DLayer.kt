/*
 * Gson data holder for a layer holding one file resource, read from the key in SCE_3D_RES.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Scene3DLayer(

    @SerializedName(SCENE_3D_RES)
    val scene3DResource: FileResource ) {

    companion object {
        const val SCENE_3D_RES = "scene_3d_resource"
    }
}
