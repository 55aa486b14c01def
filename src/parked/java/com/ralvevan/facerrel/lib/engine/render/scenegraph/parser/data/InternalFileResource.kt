package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import u7.b_2

/**
 * type defaults to INTERNAL_FILE, so a filename alone builds a complete resource.
 */
data class InternalFileResource(
        @b_2("filename")
        val filename: String,
        @b_2("type")
        override val type: FileResource.FileResourceType = FileResource.FileResourceType.INTERNAL_FILE
) : FileResource
