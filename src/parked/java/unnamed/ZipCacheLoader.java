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

/**
 * Loads an entry of a zipped archive, first looking for the requested zip
 * entry inside the appropriate location within the application cache, and
 * then reading it directly from the zip archive inputstream if this fails.
 *
 * NOTE: The direct zip approach may be slow for zip archives containing a
 * lot of files.
 */
public final class ZipCacheLoader<T> extends CacheLoader {

    /**
     * The entry path to load (or fetch from cache) within a zip file.
     */
    public final String entryName;

    /**
     * The asset paths to check when looking for cached files.
     */
    public static final List<String> SEARCH_PATHS = Arrays.asList("/", "/images/", "/fonts/");

    /**
     * Constructor.
     *
     * @param targetType The decoder used to read the entry.
     * @param entryName The name of the entry to load (or fetch from the
     *                  zip file cache).
     */
    public ZipCacheLoader(@NonNull StreamDecoder<T> targetType, @NonNull String entryName) {
        super(targetType);
        this.entryName = entryName;
    }

    /**
     * Tries the on-device cache first, then the zip stream; returns null when neither yields a
     * decoded entry or an IOException aborts the scan.
     */
    @Override
    public final T load(InputStream source) {
        final StreamDecoder decoder = (StreamDecoder) this.decoder;
        // A null source, decoder or entry name, or the literal name "null", returns null without
        // touching the cache or the stream.
        if (source == null || decoder == null || entryName == null || (entryName.toString().equals("null"))) {
            return null;
        }

        // Attempt to load the item directly from the device cache
        final long start = System.currentTimeMillis();
        // SEARCH_PATHS order sets precedence: a file in the root folder wins over one with the
        // same name in /images/ or /fonts/.
        for (final String searchPath : SEARCH_PATHS) {
            // Each candidate is the cache folder, then the search path, then the entry name, e.g.
            // ".../cached-face/fonts/" + "clock.ttf".
            final File file = new File("/data/data/com.example.facerrel/cache/facer/cached-face" + searchPath + entryName);
            file.getAbsolutePath();
            file.exists();
            if (file.exists()) {
                try (FileInputStream cachedStream = new FileInputStream(file)) {
                    // The first existing file is decoded and returned; an IOException moves on to
                    // the next search path, and finally to the zip.
                    return (T) decoder.decode(cachedStream);
                } catch (IOException e) {
                    Log.e(ZipCacheLoader.class.getSimpleName(), "Could not get file from cache", e);
                }
            }
        }

        // Attempt to load the item from the zip file inputstream
        Log.w(ZipCacheLoader.class.getSimpleName(), "File " + entryName + " not found in cache, " +
                "extracting from zip directly (may be slow for zip files with lots of entries)");
        ZipInputStream zipInputStream = null;
        T result;
        try {
            // Use a ZipInputStream to search through the zip file, identifying the appropriate entryName
            zipInputStream = new ZipInputStream(source);
            ZipEntry entry;
            // Entries are read in sequence, so cost grows with the entries before the match; the
            // first name ending with entryName wins, so "b.png" also matches "img/ab.png".
            while ((entry = zipInputStream.getNextEntry()) != null) {
                Log.w(ZipCacheLoader.class.getSimpleName(), "Checking Zip Entry [" +
                        entry.getName() + "] for a match with [" + entryName +
                        "] directly in zip file (SLOW - avoid if possible)");

                if (entry.getName().endsWith(entryName)) {
                    // Decode the matching zip entry from the InputStream
                    return (T) decoder.decode(zipInputStream);
                }
            }
        } catch (IOException e) {
            Log.w(
                    ZipCacheLoader.class.getSimpleName(),
                    "Encountered an IOException while attempting to unzip an InputStream; aborting.",
                    e
            );
        } finally {
            // Closing the ZipInputStream also closes the source stream passed in, so callers
            // cannot reuse it afterwards.
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    // Noop..
                }
            }

            final long end = System.currentTimeMillis();
        }

        // If we failed to locate and parse the requested entryName, return null
        return null;
    }
}
