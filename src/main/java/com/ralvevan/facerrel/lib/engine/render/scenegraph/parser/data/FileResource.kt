/*
 * Defines the file resource contract: a type from a fixed set, plus JSON key names shared by
 * implementations.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

interface FileResource {

    companion object {
        const val FILENAME = "filename"
        const val TYPE = "type"
    }

    val type: FileResourceType

    /**
     * Each constant maps to the lowercase string in its annotation, for example "internal_file" to
     * INTERNAL_FILE.
     */
    enum class FileResourceType {
        @SerializedName("internal_file")
        INTERNAL_FILE,

        @SerializedName("watchface_file")
        WATCHFACE_FILE,

        @SerializedName("default")
        DEFAULT
    }
}
