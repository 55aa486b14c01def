/*
 * Declares the read-only shape of a media item attached to a watchface: its preview and file URLs,
 * a ContentType whose type string names the kind, and nullable links and timestamps.
 */
package com.ralvevan.facerrel.lib.model

import java.util.Date

/**
 * Declaration of a piece of media (image/video) for a Watchface.
 */

interface WatchfaceMedia {

    enum class ContentType constructor(val type: String) {
        UNKNOWN(""),
        IMAGE("image"),
        VIDEO("video")
    }

    fun getID(): String

    val previewUrl: String?

    val fileUrl: String?

    val contentType: ContentType

    val type: String?

    val watchface: Watchface?

    val uploader: User?

    val createdAtDate: Date?

    val updatedAtDate: Date?

}
