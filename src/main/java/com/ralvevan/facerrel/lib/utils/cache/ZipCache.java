package com.ralvevan.facerrel.lib.utils.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;
import unnamed.WatchfaceStorage;
import com.ralvevan.facerrel.utils.MD5;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper class for managing a cache of watchface zip files. The responsibility of this class is to retrieve a watchface's
 * zip data from the local cache, and abstract the interactions with the underlying DiskLruCache library. The 'correct'
 * value to be used for DiskLruCache's `valueCount` parameter is ambiguous; it is theoretically possible to use multiple
 * files per 'value' attribute, however the actual number of files used per 'value' in the rest of this library must
 * remain constant. For this reason this class defines a `VALUE_COUNT` parameter - however *it should always remain at 1*.
 */
public class ZipCache {

    //Define constants:
    public static final String WATCHFACE_DIRNAME = "watchfaces";
    /**
     * Every entry is opened with this many files, and all reads and writes here use index 0 only.
     */
    public static final int VALUE_COUNT = 1;
    /**
     * 512 * 1024 * 1024 = 536,870,912 bytes, which still fits in an int, so the int product is
     * exact before it widens to long.
     */
    public static final long MB_512 = 512 * 1024 * 1024;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; MB_1 below is 1,048,576 bytes.
     */
    public static final long MB_20 = 20 * 1024 * 1024;
    public static final long MB_1 = 1 * 1024 * 1024;

    //Cache instance:
    private static ZipCache instance;

    //Define the underlying DiskLruCache instance:
    private DiskLruCache diskCache;

    /**
     * Helper method to retrieve a ZipCache instance.
     *
     * @return - A ZipCache instance, or null if no instance exists yet and the given Context was null.
     */
    public static synchronized ZipCache getInstance(Context context) {

        // With no instance yet and a null Context this returns null, so callers must check. Once
        // an instance exists, any later Context is ignored.
        if (instance == null && context != null) {

            // The application Context is held so the singleton never keeps an Activity alive.
            instance = new ZipCache(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Constructor - prepares the cache directory and opens the underlying DiskLruCache.
     * @param context - Context is used to provide access to the device's Filesystem.
     */
    public ZipCache(@NonNull final Context context) {

        //Format the cache directory:
        final WatchfaceStorage fileMgr = WatchfaceStorage.getInstance(context);
        final File directory = fileMgr.zipCacheDir;
        if(!directory.exists()) {

            directory.mkdirs();
        }

        //Create the LRU cache:
        DiskLruCache tempDiskCache = null;
        try {

            // The app version is fixed at -1. DiskLruCache wipes its entries whenever this number
            // changes, so a constant keeps them across app updates. Above MB_512 the least
            // recently used entries are evicted.
            tempDiskCache = DiskLruCache.open(
                    directory,
                    -1,
                    VALUE_COUNT,
                    MB_512);

        } catch(final Exception ex) {

            Log.e(getClass().getSimpleName(),
                    "Encountered an unexpected error while attempting to " +
                            "create an instance of DiskLruCache; ignoring, subsequent calls will " +
                            "fail gracefully.", ex);

            tempDiskCache = null;

        } finally {

            // The field is assigned here and reassigned only when clear() reopens the cache. Null marks a
            // cache that failed to open, and every public method checks for it and returns false or null.
            diskCache = tempDiskCache;
        }
    }

    /**
     * Helper method to clear the cache.
     *
     * @return - True if the cache was successfully cleared, false otherwise.
     *
     */
    public boolean clear() {

        boolean success = false;

        if(diskCache != null) {

            final File directory = diskCache.getDirectory();
            try {

                // delete() closes the cache and removes all of its files from the directory.
                diskCache.delete();

                success = true;

            } catch (final IOException ex) {

                Log.w(getClass().getSimpleName(),
                        "Encountered an unexpected IOException while attempting to " +
                                "clear the cache; aborting, the cache may contain stale entries.", ex);
            }

            try {

                // Reopen so that later calls use a working, empty cache.
                diskCache = DiskLruCache.open(directory, -1, VALUE_COUNT, MB_512);

            } catch (final IOException ex) {

                diskCache = null;

                Log.w(getClass().getSimpleName(),
                        "Encountered an unexpected IOException while attempting to " +
                                "reopen the cache; subsequent calls will fail gracefully.", ex);
            }
        }

        return success;
    }

    /**
     * Helper method to remove an entry from the cache.
     *
     * @return - True if the entry was successfully removed, false otherwise. Note that this method may return false if an
     *           entry is submitted with a key that does not exist, in which case the entry was not removed because it was never
     *           present in the cache to begin with.
     *
     */
    public boolean remove(final String watchfaceID) {

        boolean success = false;

        // Null or blank IDs are rejected before hashing, so they never reach the cache.
        if(diskCache != null && watchfaceID != null && !"".equals(watchfaceID.trim())) {

            //Hash the identifier:
            final String tmpHash = hashFromWatchfaceID(watchfaceID);

            try {

                // This is false when no entry exists for the hashed key.
                success = diskCache.remove(tmpHash);

            } catch (final IOException ex) {

                Log.w(getClass().getSimpleName(),
                        "Encountered an unexpected IOException while attempting to " +
                                "remove an entry from the cache; aborting, the entry may still exist.", ex);
            }
        }

        return success;
    }

    /**
     * Helper method to retrieve a ZipCache Objects contents. If the Cache Object is not found, this method returns null.
     *
     * @param watchfaceID - A String representing the watchface's context-unique identifier (e.g. the watchface name). Note
     *                    that this String can be of any length, and will be hashed to create a unique key,
     *
     * @return - The watchface zip data found in the cache with the specified identifier, or null if no entry is found.
     *
     */
    public byte[] getCachedWatchfaceZip(final String watchfaceID) {

        byte[] responseBuffer = null;

        //Ensure that the cache is open:
        InputStream fIn = null;
        if(diskCache != null && watchfaceID != null && !"".equals(watchfaceID.trim())) {

            //Hash the identifier:
            final String tmpHash = hashFromWatchfaceID(watchfaceID);

            //Catch all for Exceptions:
            DiskLruCache.Snapshot snapshot = null;
            try {

                // This is null when no readable entry exists. The finally below still runs on the
                // early return.
                snapshot = diskCache.get(tmpHash);
                if(snapshot == null) {

                    return null;
                }

                // Index 0 is the only value per entry, matching VALUE_COUNT.
                fIn = snapshot.getInputStream(0);
                if (fIn != null) {

                    BufferedInputStream buffIn = null;
                    ByteArrayOutputStream baos = null;
                    try {

                        buffIn = new BufferedInputStream(fIn, 8192);
                        baos = new ByteArrayOutputStream();

                        // Single-byte reads go through the 8192-byte buffer, so most of them don't
                        // touch the disk.
                        int chr = buffIn.read();
                        while (chr != -1) {

                            baos.write(chr);
                            chr = buffIn.read();
                        }

                        responseBuffer = baos.toByteArray();

                    } finally {

                        if (baos != null) {

                            baos.close();
                        }
                    }
                }

            } catch (final IOException ex) {

                Log.w(getClass().getSimpleName(),
                        "Encountered an unexpected IOException while attempting to " +
                                "fetch a cached watchface datafile; aborting, returning null.", ex);

                responseBuffer = null;

            } catch(final IllegalArgumentException ex) {

                // DiskLruCache throws this for keys it does not accept.
                Log.e(getClass().getSimpleName(),
                        "Encountered an unexpected IllegalArgumentException while " +
                                "attempting to fetch a cached watchface datafile (are you using a valid ID?); aborting, " +
                                "returning null", ex);

                responseBuffer = null;

            } finally {

                if(snapshot != null) {

                    // Closing the snapshot also closes the input streams it handed out, including
                    // fIn.
                    snapshot.close();
                }
            }
        }

        return responseBuffer;
    }

    /**
     * Helper method to add a watchface to the cache.
     *
     * @param watchfaceID - A String representing the watchface's context-unique identifier (e.g. the watchface name). Note
     *                    that this String can be of any length, and will be hashed to create a unique key.
     *
     * @param file - The watchface (.zip) data corresponding to the given watchface ID.
     *
     * @return - True if the data was written and committed to the cache without errors, false otherwise.
     *
     */
    public boolean saveWatchfaceZipToCache(final String watchfaceID, final byte[] file) {

        boolean success = false;

        //Ensure that the cache is open:
        if(diskCache != null && file != null && file.length >= 1 && watchfaceID != null && !"".equals(watchfaceID.trim())) {

            //Hash the identifier:
            final String tmpHash = hashFromWatchfaceID(watchfaceID);

            //Catch all for Exceptions:
            DiskLruCache.Editor editor = null;
            try {

                // This is null while another editor holds the same key. Nothing is written then
                // and false is returned.
                editor = diskCache.edit(tmpHash);
                if (editor != null) {

                    if (writeWatchfaceZipToFile(file, editor)) {

                        diskCache.flush();
                        // Until commit, readers see the previous value for this key, or none.
                        editor.commit();

                        success = true;

                    } else {

                        // Aborting releases the key so a later save for the same ID can edit it.
                        editor.abort();
                    }
                }

            } catch (final IOException ex) {

                Log.w(getClass().getSimpleName(),
                        "Encountered an IOException while attempting to write " +
                                "watchface file to cache; aborting.", ex);

                if (editor != null) {

                    try {

                        // A failure while aborting is dropped, since the first error is already
                        // logged and the method returns false.
                        editor.abort();

                    } catch (final IOException ex2) {
                    }
                }

            } catch(final IllegalArgumentException ex) {

                Log.e(getClass().getSimpleName(),
                        "Encountered an IllegalArgumentException while attempting to " +
                                "write watchface file to cache (are you using a valid ID?); aborting.", ex);

                if (editor != null) {

                    try {

                        editor.abort();

                    } catch (final IOException ex2) {
                    }
                }
            }
        }

        return success;
    }

    /**
     * Helper method to write a watchface zip file to the local filesystem.
     *
     * @param fileData - The watchface datafile which should be written to disk
     * @param editor - The editor instance which will assist in writing to disk.
     *
     * @return - True once the watchface file has been written to disk; failures are thrown as IOExceptions.
     *
     */
    private boolean writeWatchfaceZipToFile(final byte[] fileData, final DiskLruCache.Editor editor) throws IOException {

        OutputStream fOut = null;
        try {

            // Index 0 is written to a pending file that only becomes the entry's value on commit.
            fOut = new BufferedOutputStream(editor.newOutputStream(0), 8192);
            fOut.write(fileData, 0, fileData.length);

        } finally {

            if (fOut != null) {

                // Closing flushes the 8192-byte buffer. This must happen before the caller
                // commits, or the committed file could be short.
                fOut.close();
            }
        }

        // This never returns false; every failure arrives as an IOException.
        return true;
    }

    /**
     * Helper method to create a context-unique hash from a given String ID.
     *
     * @param watchfaceID - A String representing the watchface's context-unique identifier (e.g. the watchface name). Note
     *                    that this String can be of any length, and will be hashed to create a unique key.
     *
     * @return - A String representing the hashed value of the String passed to this method.
     *
     */
    private String hashFromWatchfaceID(final String watchfaceID) {

        // The hash turns IDs of any length or characters into a fixed-length key.
        return MD5.MD5_Hash(watchfaceID);
    }

}
