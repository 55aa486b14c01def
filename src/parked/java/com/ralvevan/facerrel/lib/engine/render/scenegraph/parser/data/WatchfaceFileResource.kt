package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import u7.b_2

/**
 * Omitting type at construction yields WATCHFACE_FILE, while filename must be given and non-null.
 */
data class WatchfaceFileResource(
    @b_2("filename") val filename: String,
    @b_2("type") override val type: FileResource.FileResourceType = FileResource.FileResourceType.WATCHFACE_FILE,
) : FileResource
