/*
 * Describes a file resource by its filename; built in Kotlin without a type, it is INTERNAL_FILE.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

data class InternalFileResource(
        @SerializedName("filename")
        val filename: String,
        @SerializedName("type")
        override val type: FileResource.FileResourceType = FileResource.FileResourceType.INTERNAL_FILE
) : FileResource
