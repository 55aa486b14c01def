package com.ralvevan.facerrel.lib.model.watchface.file

import android.graphics.Bitmap
import com.ralvevan.facerrel.lib.model.resource.Resource
import java.util.Date

/**
 * A face's metadata as stored beside its file on the watch ([FileWatchfaceFactory] reads it from the
 * meta JSON; [com.ralvevan.facerrel.lib.file.FileWatchfaceCache] keeps it). The factory passes no
 * value for [author], [authorImage] and [lockInfo].
 */
class FileWatchface(
    val id: String?,
    val build: String?,
    val buildInt: Int,
    val createdLong: Long,
    val created: Date?,
    val modified: Date?,
    val isBeta: Boolean,
    val isProtected: Boolean,
    val watchType: Int,
    val status: String?,
    val title: String?,
    val description: String?,
    val authorID: String?,
    val author: Any?,
    val authorImage: Any?,
    val features: List<String>?,
    val tags: List<String>?,
    val categories: List<String>?,
    val faceDataUrl: String?,
    val previewImage: Resource<Bitmap>?,
    val vibrantPrimaryColor: Int,
    val vibrantDarkColor: Int,
    val vibrantLightColor: Int,
    val mutedPrimaryColor: Int,
    val mutedDarkColor: Int,
    val mutedLightColor: Int,
    val isLocked: Boolean,
    val lockInfo: Any?,
    val platform: String?,
    val shortCode: Int,
    val legacyID: Int,
    val percentage: Int,
) {
    /** The "watch_type" of the older meta format (1: a face made for 280 px round watches). */
    var legacyWatchType: Int = 0
}
