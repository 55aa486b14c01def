/*
 * Checks two ways stored face descriptions are read. metaFromJson accepts a colour given as a
 * packed ARGB integer or as a hex string. The file cache returns no meta, rather than throwing,
 * when a face's description.json cannot be parsed.
 */
package com.ralvevan.facerrel.lib.model.watchface.file

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.lib.file.FileWatchfaceCache
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.WatchfaceStorage
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileWatchfaceFactoryTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aColourStoredAsANumberIsRead() {
        val meta = JSONObject()
                .put("id", "face1")
                .put("title", "Blue")
                .put("primaryColor", 0xFF3366CC.toInt())
                .put("secondaryColor", "#FF0000")

        val face = FileWatchfaceFactory.metaFromJson(app, meta)

        // The integer primaryColor lands as is, while the "#FF0000" string is read with full
        // alpha, giving 0xFFFF0000.
        assertEquals(0xFF3366CC.toInt(), face.vibrantPrimaryColor)
        assertEquals(0xFFFF0000.toInt(), face.mutedPrimaryColor)
    }

    @Test
    fun aStoredDescriptionThatIsNeitherJsonNorBase64GivesNoFace() {
        val dir = WatchfaceStorage.getInstance(app).faceFile("broken1")
        dir.mkdirs()
        // "{x}" is not valid JSON, and its braces lie outside the Base64 alphabet, so neither
        // reading can succeed.
        File(dir, "description.json").writeText("{x}")

        assertNull(FileWatchfaceCache.getInstance(app).fetchWatchfaceMeta("broken1"))
    }
}
