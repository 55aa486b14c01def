/*
 * Names a watchface file resource; its type defaults to WATCHFACE_FILE when Kotlin code builds one
 * without it.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

data class WatchfaceFileResource(
    @SerializedName("filename") val filename: String,
    @SerializedName("type") override val type: FileResource.FileResourceType = FileResource.FileResourceType.WATCHFACE_FILE,
) : FileResource
