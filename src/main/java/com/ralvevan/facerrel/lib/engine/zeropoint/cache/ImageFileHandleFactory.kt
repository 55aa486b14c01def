/*
 * Builds an absolute libGDX FileHandle for a watchface image found under the "images" folder of
 * that watchface's directory from WatchfaceStorage, or returns null when no such directory exists.
 * The from method only passes through to getLegacyFileHandle, so both give the same result.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.cache

import android.content.Context
import android.util.Log
import android.content.ContextWrapper
import com.badlogic.gdx.backends.android.DefaultAndroidFiles
import com.badlogic.gdx.files.FileHandle
import java.io.File
import unnamed.WatchfaceStorage

/**
 * Simple factory class for providing FileHandle references to watchface Images.
 */
class ImageFileHandleFactory {

    fun from(context: Context, watchfaceID: String, bitmapID: String): FileHandle? {
        return getLegacyFileHandle(context, watchfaceID, bitmapID)
    }

    fun getLegacyFileHandle(context: Context, watchfaceID: String, bitmapID: String): FileHandle? {
        val filesystemManager = WatchfaceStorage.getInstance(context)
        val watchfaceDirectory = filesystemManager.faceFile(watchfaceID)
        // The directory must be non-null, exist and be a directory; otherwise null is returned and
        // no path is built.
        if (null != watchfaceDirectory && watchfaceDirectory.exists() && watchfaceDirectory.isDirectory()) {
            // The image file itself is not checked, so bitmapID "a.png" yields a handle for
            // <faceDir>/images/a.png even if that file is absent.
            val bitmap = File(watchfaceDirectory, "images" + File.separator + bitmapID)
            Log.d(ImageFileHandleFactory::class.java.getSimpleName(), "Returning Absoulte image location: [" + bitmap.getAbsolutePath() + "] for watchfaceID [" + watchfaceID + "] and bitmapID [" + bitmapID + "]")
            return DefaultAndroidFiles(context.getAssets(), ContextWrapper(context), false).absolute(bitmap.getAbsolutePath())
        } else {
            // No legacy directory exists for this watchface.
            return null
        }
    }
}
