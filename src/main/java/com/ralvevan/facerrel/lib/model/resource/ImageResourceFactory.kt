package com.ralvevan.facerrel.lib.model.resource

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.net.URL

/**
 * Image resources of faces: a preview at a URL or in a file, read (and decoded) when resolved.
 */
object ImageResourceFactory {

    /** An image whose place is known by its URI; [resolve] reads and decodes it. */
    class UriImageResource(val uri: Uri) : Resource<Bitmap> {
        override fun resolve(): Bitmap? = try {
            val stream = if (uri.scheme == "file") File(uri.path!!).inputStream() else URL(uri.toString()).openStream()
            stream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun fromURLString(url: String): Resource<Bitmap> = UriImageResource(Uri.parse(url))

    @JvmStatic
    fun fromFile(file: File): Resource<Bitmap> = UriImageResource(Uri.fromFile(file))
}
