package com.ralvevan.facerrel.lib.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Pair
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation
import java.io.File
import unnamed.WatchfaceStorage

/**
 * Bitmaps of a face's images.
 */
class BitmapCache {

    /**
     * Decodes the image (watchfaceID, bitmapID) from the face's images folder; null when it is
     * missing or cannot be decoded.
     */
    class CreateBitmapOperation(context: Context) : ContextBoundOperation<Pair<String, String>, Bitmap>(context) {
        override fun doWork(input: Pair<String, String>?): Bitmap? {
            if (input == null) return null
            val file = File(WatchfaceStorage.getInstance(context).faceFile(input.first), "images" + File.separator + input.second)
            return if (file.isFile) BitmapFactory.decodeFile(file.absolutePath) else null
        }
    }
}
