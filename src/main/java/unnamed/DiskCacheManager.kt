/*
 * Opens a DiskLruCache in the storage's zip cache directory, creating the directory first if it is
 * missing. The result is exposed as diskCache, which is null when opening fails, so callers must
 * handle a missing cache. The companion holds a settable shared instance and an MD5 helper that
 * turns a string into a hex digest.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.annotation.NonNull
import com.jakewharton.disklrucache.DiskLruCache
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DiskCacheManager(@NonNull context: Context) {
    val diskCache: DiskLruCache?

    init {
        val cacheDir = WatchfaceStorage.getInstance(context).zipCacheDir

        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        diskCache = try {
            // DiskLruCache treats a changed app version as a new cache and discards the old
            // entries, so an app update with a new version code empties this cache.
            val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            // One value per entry; past 512 MB the least recently used entries are evicted (as the zip cache).
            DiskLruCache.open(cacheDir, versionCode, 1, 512L * 1024 * 1024)
        } catch (e: Exception) {
            Log.e(DiskCacheManager::class.java.simpleName, "Encountered an unexpected error while attempting to create an instance of DiskLruCache; ignoring, subsequent calls will fail gracefully.", e)
            null
        }
    }

    companion object {
        @JvmField
        var sInstance: DiskCacheManager? = null

        @JvmStatic
        fun md5Hex(s: String): String {
            var digest: MessageDigest?
            try {
                digest = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                digest = null
                e.printStackTrace()
            }

            val bytes = s.toByteArray(Charset.defaultCharset())
            digest!!.update(bytes, 0, bytes.size)
            // BigInteger drops leading zero bytes, so the hex string can be shorter than 32
            // characters; e.g. a digest starting with 0x0A yields a string starting with "a", not
            // "0a".
            return BigInteger(1, digest.digest()).toString(16)
        }
    }
}
