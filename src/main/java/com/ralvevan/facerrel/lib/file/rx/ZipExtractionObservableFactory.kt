/*
 * Turns a zip byte stream into an Observable that emits, on the io scheduler, each entry paired
 * with one shared ZipInputStream set at that entry's data. Consumers must read that stream inside
 * onNext, since the entry is closed right after.
 */
package com.ralvevan.facerrel.lib.file.rx

import android.util.Log

import org.apache.commons.io.IOUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ZipExtractionObservableFactory {

    fun createZipExtractionObservable(source: InputStream): Observable<Pair<ZipEntry, InputStream>> =
        Observable
            .create<Pair<ZipEntry, InputStream>> { subscriber ->
                try {
                    // Closing zipStream below also closes the caller's source stream.
                    val zipStream = ZipInputStream(source)
                    try {
                        var zipEntry: ZipEntry? = zipStream.getNextEntry()

                        while (zipEntry != null) {
                            try {
                                subscriber.onNext(Pair(zipEntry, zipStream))
                            } finally {
                                // Runs even if onNext throws, skipping unread bytes of this entry.
                                zipStream.closeEntry()
                            }

                            zipEntry = zipStream.getNextEntry()
                        }
                    } finally {
                        IOUtils.closeQuietly(zipStream)
                    }

                    Log.d(javaClass.simpleName,
                        "Extracted all entries for ZipInputStream successfully.")
                    // An empty archive completes without emitting anything.
                    subscriber.onComplete()
                } catch (e: Exception) {
                    Log.w(javaClass.simpleName,
                        "Failed to read all entries from ZipInputStream due to Exception; aborting.",
                        e)
                    // Read failures and exceptions thrown by onNext both end here.
                    subscriber.onError(e)
                }
            }
            .subscribeOn(Schedulers.io())
}
