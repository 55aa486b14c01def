/*
 * A file resource whose type defaults to DEFAULT and is serialized under the shared "type" key.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

data class DefaultFileResource(
    @SerializedName(FileResource.TYPE)
    override val type: FileResource.FileResourceType = FileResource.FileResourceType.DEFAULT
) : FileResource
