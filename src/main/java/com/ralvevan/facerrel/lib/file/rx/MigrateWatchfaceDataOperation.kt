package com.ralvevan.facerrel.lib.file.rx

import android.content.Context

import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation

import java.io.File
import unnamed.WatchfaceStorage

import kotlin.io.copyRecursively

/**
 * A [ContextBoundOperation] implementation that, when instantiated & executed with a [String]
 * [watchfaceID] parameter, will attempt to copy a watchface's data from its pre-migration
 * directory to its legacy watchface [File], as located by [FilesystemManager.getLegacyWatchfaceFile].
 */
class MigrateWatchfaceDataOperation(context: Context) : ContextBoundOperation<String, Boolean>(context) {

    override fun doWork(watchfaceID: String?): Boolean {
        val fsManager: WatchfaceStorage = WatchfaceStorage.getInstance(context)

        // Ensure provided watchfaceID is non-null
        watchfaceID?.let {

            val sourceFile: File = File(fsManager.externalLegacyDir, watchfaceID)
            val destinationFile: File = fsManager.faceFile(watchfaceID)

            // A missing or non-directory source leaves the destination untouched and falls through
            // to return false.
            if (sourceFile.exists() && sourceFile.isDirectory) {

                // Copy legacy watchface data to new File for migration
                destinationFile.mkdirs()
                // Existing destination files are overwritten, and any per-file copy failure is
                // rethrown rather than skipped, so true means the whole tree was copied.
                return sourceFile.copyRecursively(
                        target = destinationFile,
                        overwrite = true,
                        onError = { _, e -> throw e })
            }
        }

        // There was no operation to perform (or the pre-migration data didn't exist on disk)
        return false
    }
}
