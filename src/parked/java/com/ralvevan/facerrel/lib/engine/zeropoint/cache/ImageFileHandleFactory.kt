package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import android.content.Context
import android.util.Log
import com.badlogic.gdx.backends.android.AndroidFiles
import com.badlogic.gdx.files.FileHandle
import com.ralvevan.facerrel.lib.file.FilesystemManager
import java.io.File

/**
 * Simple factory class for providing FileHandle references to watchface Images.
 */
class ImageFileHandleFactory {

    /**
     * Only the legacy directory layout is consulted, so this is null whenever that directory is
     * absent.
     */
    fun from(context: Context, watchfaceID: String, bitmapID: String): FileHandle? {
        return getLegacyFileHandle(context, watchfaceID, bitmapID)
    }

    fun getLegacyFileHandle(context: Context, watchfaceID: String, bitmapID: String): FileHandle? {
        val filesystemManager = FilesystemManager.create(context)
        val watchfaceDirectory = filesystemManager.getLegacyWatchfaceFile(watchfaceID)
        if (null != watchfaceDirectory && watchfaceDirectory.exists() && watchfaceDirectory.isDirectory()) {
            // Resolves to <watchface directory>/images/<bitmapID>. The file's existence is not
            // checked, so the handle may point at a missing file.
            val bitmap = File(watchfaceDirectory, "images" + File.separator + bitmapID)
            Log.d(ImageFileHandleFactory::class.java.getSimpleName(), "Returning Absoulte image location: [" + bitmap.getAbsolutePath() + "] for watchfaceID [" + watchfaceID + "] and bitmapID [" + bitmapID + "]")
            // An absolute FileHandle reads from that filesystem path, not from the APK assets.
            return AndroidFiles(context.getAssets()).absolute(bitmap.getAbsolutePath())
        } else {
            // No legacy directory exists for this watchface.
            return null
        }
    }
}
