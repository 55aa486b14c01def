/*
 * Loads a watchface's bytes by trying three sources in order and returning the first that yields
 * data: the shared disk cache, a packed data file on disk with a fallback path, and finally an
 * unpacked watchface directory zipped into memory. The cache singleton is created lazily under a
 * class lock from the application context. Each step leaves its result null on failure so the next
 * one is tried. A null context, a null or empty id, or no source found returns null, the last case
 * after logging a warning.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipOutputStream;

public class WatchfaceDataLoader2 {

   public RawData loadWatchface(Context context, String watchfaceId) {
      // An all-whitespace id passes this check, but every source below tests the trimmed id and
      // skips, so such an id ends in the warning and null.
      if (context != null && watchfaceId != null && !"".equals(watchfaceId)) {
         WatchfaceCache cache;
         // Locking on the class means concurrent first calls create only one cache.
         synchronized (WatchfaceCache.class) {
            if (WatchfaceCache.instance == null) {
               WatchfaceCache.instance = new WatchfaceCache(context.getApplicationContext());
            }
            cache = WatchfaceCache.instance;
         }

         // First try the cache
         DiskCache diskCache = cache.diskCache;
         byte[] cachedBytes = null;
         if (diskCache != null && !"".equals(watchfaceId.trim())) {
            String key = WatchfaceCache.keyFor(watchfaceId);
            DiskCache.Snapshot snapshot = null;
            try {
               // A null snapshot leaves cachedBytes null, so the disk file is tried next.
               snapshot = diskCache.get(key);
               if (snapshot != null) {
                  // Only the snapshot's first stream is read.
                  InputStream stream = snapshot.inputs[0];
                  if (stream != null) {
                     ByteArrayOutputStream bytesOut = null;
                     try {
                        BufferedInputStream bufferedStream = new BufferedInputStream(stream, 8192);
                        bytesOut = new ByteArrayOutputStream();
                        // Copies byte by byte through an 8 KB buffer until read returns -1 at end
                        // of stream.
                        for (int read = bufferedStream.read(); read != -1; read = bufferedStream.read()) {
                           bytesOut.write(read);
                        }
                        cachedBytes = bytesOut.toByteArray();
                     } finally {
                        if (bytesOut != null) {
                           bytesOut.close();
                        }
                     }
                  }
               }
            } catch (IOException e) {
               // Both exception paths drop any partial bytes and fall through to the disk file
               // rather than returning.
               Log.w(WatchfaceCache.class.getSimpleName(),
                     "Encountered an unexpected IOException while attempting to fetch a cached watchface datafile; aborting, returning null.",
                     e);
               cachedBytes = null;
            } catch (IllegalArgumentException e) {
               Log.e(WatchfaceCache.class.getSimpleName(),
                     "Encountered an unexpected IllegalArgumentException while attempting to fetch a cached watchface datafile (are you using a valid ID?); aborting, returning null",
                     e);
               cachedBytes = null;
            } finally {
               // Runs on every path, including after either exception.
               if (snapshot != null) {
                  snapshot.close();
               }
            }
         }

         if (cachedBytes != null) {
            return new RawData(0, null, watchfaceId, cachedBytes);
         }

         // Then a packed data file on disk
         RawData diskData;
         if (!"".equals(watchfaceId.trim())) {
            WatchfaceStorage storage = WatchfaceStorage.getInstance(context);
            File dataFile = storage.dataFile(watchfaceId);
            // The fallback path is used only when the primary file does not exist; if neither
            // exists, FileInputStream throws FileNotFoundException, an IOException, so this step
            // yields null.
            File sourceFile = !dataFile.exists() ? storage.fallbackDataFile(watchfaceId) : dataFile;
            try {
               diskData = new RawData(0, null, watchfaceId, StreamReader.readBytes(new FileInputStream(sourceFile)));
            } catch (IOException e) {
               Log.w(WatchfaceDataLoader.class.getSimpleName(),
                     "Unable to read bytes from disk for watchface [" + watchfaceId + "], aborting.", e);
               diskData = null;
            }
         } else {
            diskData = null;
         }

         if (diskData != null) {
            return diskData;
         }

         // Finally zip an unpacked watchface directory in memory
         File faceFile;
         RawData zippedData;
         // Needs a non-blank id and a face path that exists and is a directory; otherwise
         // zippedData stays null and the warning follows.
         if (!"".equals(watchfaceId.trim())
               && (faceFile = WatchfaceStorage.getInstance(context).faceFile(watchfaceId)).exists()
               && faceFile.isDirectory()) {
            ByteArrayOutputStream dstOutputStream = new ByteArrayOutputStream();
            ZipOutputStream zipOutputStream = new ZipOutputStream(dstOutputStream);
            // currentDirectory is set to a subdirectory's name before its children are added and
            // moved to its parent afterwards; e.g. entering fonts from the top sets it to fonts,
            // and leaving sets it back to null because new File of fonts has no parent.
            DirectoryZipState directoryZipState = new DirectoryZipState();
            directoryZipState.currentDirectory = null;

            // Top-level files are added directly; each subdirectory's own entries are added while
            // its name is held in currentDirectory.
            for (File file : faceFile.listFiles()) {
               if (file.isDirectory()) {
                  String name = file.getName();
                  synchronized (directoryZipState) {
                     if (directoryZipState.currentDirectory != null) {
                        directoryZipState.currentDirectory = new File(directoryZipState.currentDirectory, name);
                     } else {
                        directoryZipState.currentDirectory = new File(name);
                     }
                  }

                  File[] children = file.listFiles();
                  for (File zipFile : children) {
                     directoryZipState.addFile(zipFile, zipOutputStream);
                  }

                  synchronized (directoryZipState) {
                     File currentDirectory = directoryZipState.currentDirectory;
                     directoryZipState.currentDirectory = currentDirectory != null ? currentDirectory.getParentFile() : null;
                  }
               } else {
                  directoryZipState.addFile(file, zipOutputStream);
               }
            }

            int bufferSize = StreamReader.bufferSize;

            try {
               // Closing finishes the zip, writing its central directory into the byte stream
               // before the bytes are taken; a failure to close is ignored.
               zipOutputStream.close();
            } catch (IOException e) {
            }

            zippedData = new RawData(0, null, watchfaceId, dstOutputStream.toByteArray());
         } else {
            zippedData = null;
         }

         if (zippedData != null) {
            return zippedData;
         }

         // Reached only when all three sources gave nothing, and the method then returns null.
         LogWarningHelper.logWarning("Could not find data for watchface [", watchfaceId, "].",
               WatchfaceDataLoader2.class.getSimpleName());
      }
      return null;
   }
}
