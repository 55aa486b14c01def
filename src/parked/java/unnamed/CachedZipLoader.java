/*
 * Produces a parsed T for entryName by first looking for an already extracted copy in a fixed
 * cache directory and its images and fonts subfolders. Only when none is found does it scan the
 * given zip stream entry by entry. The first hit in either place is passed to the parser field,
 * and its result is returned. Null comes back when an input is missing, nothing matches, or
 * reading the zip fails.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class CachedZipLoader<T> extends Reader2<T> {
    /**
     * Directories are checked in this order, so a root-level copy wins over one in a subfolder;
     * Arrays.asList gives a fixed-size list.
     */
    public static final List<String> cacheDirectories = Arrays.asList("/", "/images/", "/fonts/");
    public final String entryName;

    public CachedZipLoader(@NonNull StreamParser<T> reader, @NonNull String entryName) {
        super(reader);
        this.entryName = entryName;
    }

    @Override
    public final T loadFromCacheOrZip(InputStream zipFileInputStream) {
        StreamParser<T> unzipper;
        String entryName;
        // The zip stream must be non-null even when a cached copy would be used, and an entryName
        // whose text is "null" is treated as absent.
        if (zipFileInputStream != null && (unzipper = parser) != null && (entryName = this.entryName) != null && !entryName.toString().equals("null")) {
            System.currentTimeMillis();

            for (String cacheDir : cacheDirectories) {
                // The cache path is the fixed root, then the directory, then entryName, so an
                // entryName containing slashes reaches deeper subfolders.
                final File cachedFile = new File("/data/data/com.example.watchfaces/cache/watchfaces/cached-face" + cacheDir + entryName);
                cachedFile.getAbsolutePath();
                cachedFile.exists();
                if (cachedFile.exists()) {
                    // try-with-resources closes the file as soon as parse returns, so the parser
                    // must finish reading before then. An IOException only logs and moves on to
                    // the next directory.
                    try (FileInputStream cachedStream = new FileInputStream(cachedFile)) {
                        return unzipper.parse(cachedStream);
                    } catch (IOException iOException) {
                        Log.e(CachedZipLoader.class.getSimpleName(), "Could not get file from cache", iOException);
                    }
                }
            }

            Log.w(CachedZipLoader.class.getSimpleName(), "File " + entryName + " not found in cache, extracting from zip directly (may be slow for zip files with lots of entries)");
            ZipInputStream stream = null;
            try {
                stream = new ZipInputStream(zipFileInputStream);
                ZipEntry entry;
                while ((entry = stream.getNextEntry()) != null) {
                    Log.w(CachedZipLoader.class.getSimpleName(), "Checking Zip Entry [" + entry.getName() + "] for a match with [" + entryName + "] directly in zip file (SLOW - avoid if possible)");
                    // Matching is by suffix, so "a.png" matches both "images/a.png" and "xa.png".
                    // The first match in zip order wins, and parse reads from the stream
                    // positioned at that entry.
                    if (entry.getName().endsWith(entryName)) {
                        return unzipper.parse(stream);
                    }
                }
            } catch (IOException iOException) {
                Log.w(CachedZipLoader.class.getSimpleName(), "Encountered an IOException while attempting to unzip an InputStream; aborting.", iOException);
            } finally {
                // This runs even after a successful return. Closing the ZipInputStream also closes
                // the caller's zipFileInputStream, so that stream cannot be reused afterwards.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                System.currentTimeMillis();
            }
        }
        return null;
    }
}
