/*
 * Checks that Compress, given a face folder on external storage and a zip path whose parent folder
 * does not exist, creates no archive and never calls its completion callback.
 */
package com.ralvevan.facerrel.lib.utils.files

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Compress reports completion only for an archive it has written. */
@RunWith(RobolectricTestRunner::class)
class CompressTest {

    @Test
    fun reportsNoCompletionWhenTheArchiveCannotBeWritten() {
        val face = File(Environment.getExternalStorageDirectory(), "Facer/zipface").apply { mkdirs() }
        File(face, "description.json").writeText("""{"title":"Zip face","id":"zipface"}""")
        File(face, "watchface.json").writeText("""[{"id":0,"type":"text","text":"#DH#"}]""")
        // The parent folder "missing" is never made here, which is what leaves the archive
        // unwritable.
        val zip = File(Environment.getExternalStorageDirectory(), "missing/zipface.zip")
        var completed = 0

        Compress(LegacyWatchFaceData("zipface"), { completed++ }, zip)

        assertFalse(zip.exists())
        assertEquals(0, completed)
    }
}
