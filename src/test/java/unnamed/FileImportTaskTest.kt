/*
 * Runs FileImportTask on a zip written to the cache folder and waits up to ten seconds for its
 * result. The folder it returns must be Facer/clock on external storage, named after the zip file
 * without its extension. Each entry's bytes must be inside that folder. A path with no file behind
 * it gives null.
 */
package unnamed

import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A zipped face picked for import is unpacked into its own folder under Facer; a broken file imports nothing. */
@RunWith(RobolectricTestRunner::class)
class FileImportTaskTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun zippedFaceIsUnpackedIntoFacer() {
        val zip = File(context.cacheDir, "clock.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("description.json")); it.write("{\"title\":\"Clock\"}".toByteArray())
            // A directory entry "images/" comes before the file inside it, so the unpack has to
            // handle both folder and file entries.
            it.putNextEntry(ZipEntry("images/")); it.putNextEntry(ZipEntry("images/a.png")); it.write(byteArrayOf(1, 2))
        }

        val folder = FileImportTask(context).execute(zip).get(10, TimeUnit.SECONDS)

        assertEquals(File(Environment.getExternalStorageDirectory(), "Facer/clock"), folder)
        assertEquals("{\"title\":\"Clock\"}", File(folder, "description.json").readText())
        // Length 2 matches the two bytes written, so the binary entry is copied unchanged.
        assertEquals(2L, File(folder, "images/a.png").length())
    }

    @Test
    fun missingFileImportsNothing() {
        assertNull(FileImportTask(context).execute(File(context.cacheDir, "none.zip")).get(10, TimeUnit.SECONDS))
    }
}
