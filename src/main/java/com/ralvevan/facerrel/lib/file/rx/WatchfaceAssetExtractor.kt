package com.ralvevan.facerrel.lib.file.rx

import android.content.Context
import android.content.res.AssetManager
import android.util.Log

import com.ralvevan.facerrel.lib.file.extraction.WatchfaceAssetExtractOperation
import com.ralvevan.facerrel.lib.file.insertion.FileInsertionProtocol
import com.ralvevan.facerrel.lib.file.insertion.writer.StreamToStreamWriter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.InputStream
import java.util.zip.ZipEntry

import unnamed.WatchfaceStorage

/**
 * Utility class providing methods for writing all `.face` files located
 * in a specified assets directory to the expected locations for watchface data on the filesystem.
 * The "Legacy" directories, determined by [WatchfaceStorage.faceFile],
 * are used as destinations; each watchface's ID is derived from its file name by
 * [filenameToWatchfaceID].
 */
class WatchfaceAssetExtractor {

    /**
     * Extracts all watchface files located in the specified [path] param in the assets directory
     * to its corresponding filesystem directory location. Will fail if any Exception is thrown
     * while listing the assets or starting their extraction.
     * @param context the current Context used to access filesystem components
     * @param path the path to the assets subdirectory of "/assets" to be read from. Should not
     * have any leading or trailing file separators
     * @return true if no Exception was thrown, else false
     */
    fun extractToCacheWithLegacy(context: Context,
                                 path: String): Boolean {
        try {
            val am: AssetManager = context.resources.assets
            val assets = am.list(path)

            Log.d(javaClass.simpleName,
                    "Attempting to extract [${assets?.size ?: -1}] Watchfaces from Assets using Legacy Methods...")

            for (filename: String in assets.orEmpty()) {
                val watchfaceId: String = filenameToWatchfaceID(filename)
                val operation = WatchfaceAssetExtractOperation(context, filename)
                // The result only reflects exceptions thrown while listing assets or starting each
                // operation here.
                operation.execute(watchfaceId)
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun extractToCacheWithRx(context: Context,
                             path: String): Observable<String> {

        // Query assets library to generate Observable containing filename/InputStream pairs
        return Observable
                .create<Pair<String, InputStream>> {subscriber ->
                    try {
                        val am: AssetManager = context.resources.assets
                        val assets = am.list(path)

                        Log.d(javaClass.simpleName,
                                "Starting Extraction for [${assets?.size ?: -1}] Watchfaces from Assets using Rx Methods...")

                        for (filename: String in assets.orEmpty()) {
                            val watchfaceId: String = filenameToWatchfaceID(filename)
                            // The opened stream is handed downstream unread; its entries are
                            // consumed by extractWatchfaceFromStreamObservable.
                            val inputStream: InputStream = am.open(path + File.separator + filename,
                                    AssetManager.ACCESS_BUFFER)

                            Log.d(javaClass.simpleName,
                                    "Attempting to extract Asset [${filename}] to Legacy Dir with ID [$watchfaceId]...")
                            subscriber.onNext(Pair(watchfaceId, inputStream))
                        }

                        subscriber.onComplete()
                    } catch(e: Throwable) {
                        subscriber.onError(e)
                    }
                }
                .subscribeOn(Schedulers.io())
                .flatMap { nameStreamPair ->
                    val (id: String, stream: InputStream) = nameStreamPair
                    // Each inner extraction runs on the io scheduler and flatMap merges them, so
                    // IDs may arrive in a different order than the asset listing.
                    return@flatMap extractWatchfaceFromStreamObservable(context, id, stream)
                }
                .filter { successfulExtractionPair ->
                    val (_, success: Boolean) = successfulExtractionPair
                    // Watchfaces with any failed entry are dropped silently; only an error from an
                    // inner extraction terminates the whole stream.
                    return@filter success
                }
                .map { filter ->
                    val (id: String, _) = filter
                    return@map id
                }
    }

    fun extractWatchfaceFromStreamObservable(context: Context,
                                             watchfaceID: String,
                                             stream: InputStream): Observable<Pair<String, Boolean>> {
        // Every entry of this watchface lands under this single per-ID directory.
        val watchfaceDestination: File = WatchfaceStorage.getInstance(context)
                .faceFile(watchfaceID)
        val writer = FileInsertionProtocol(StreamToStreamWriter())

        Log.d(javaClass.simpleName,
                "Writing watchface [$watchfaceID] to disk...")
        val writeObs: Observable<Boolean> = ZipExtractionObservableFactory()
                .createZipExtractionObservable(stream)
                .map { zipEntryPair ->
                    val (entry: ZipEntry, entryStream: InputStream) = zipEntryPair

                    // Directory entries only create the folder, and file entries are written
                    // through the insertion protocol; each yields its own success flag.
                    val entryWriteSuccessful = when (entry.isDirectory) {
                        true -> File(watchfaceDestination, entry.name).let {
                            WatchfaceStorage.ensureDirectory(it)
                            it.isDirectory
                        }

                        false -> writer.insert(entryStream,
                                File(watchfaceDestination, entry.name))
                    }

                    Log.d(javaClass.simpleName,
                            " => Done [$watchfaceID:${entry.name}@$watchfaceDestination]")

                    return@map entryWriteSuccessful
                }
                .subscribeOn(Schedulers.io())

        // Emits exactly one (watchfaceID, success) pair when every entry has been processed, or
        // forwards the first error instead.
        return Observable.create<Pair<String, Boolean>> { subscriber ->
            // Successful only if every entry was written successfully
            var isSuccessful = true

            // The result ANDs all entry results, so one failed entry marks the watchface failed
            // while later entries are still written. A zip with no entries yields true.
            writeObs.subscribe(
                    // onNext
                    { wasSuccess ->
                        isSuccessful = isSuccessful && wasSuccess
                    },
                    // onError
                    { throwable -> subscriber.onError(throwable) },
                    // onComplete
                    {
                        subscriber.onNext(Pair(watchfaceID, isSuccessful))
                        subscriber.onComplete()
                    })
        }
    }

    /**
     * "dir/clock.face" gives "clock" and "clock.face.zip" gives "clock"; every occurrence of each
     * extension is removed, not just a trailing one.
     */
    private fun filenameToWatchfaceID(filename: String): String {
        return filename
                .substringAfterLast(File.separator)
                .replace(".face","")
                .replace(".zip","")
    }
}
