/*
 * Copies the mlkit_barcode_models asset folder into Facer on Robolectric's external storage with
 * AssetHelper.copyFileOrDir. It then checks that no error was reported, that the copy holds the
 * same file names as the asset folder, and that each copied file is non-empty.
 */
package com.ralvevan.facerrel.utils

import android.content.Context
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import com.ralvevan.facerrel.lib.utils.files.UnCompress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** copyFileOrDir copies an asset folder's files into the folder it makes under Facer on external storage. */
@RunWith(RobolectricTestRunner::class)
class AssetHelperTest {

    @Test
    fun copiesFolderFilesUnderExternalStorage() {
        val assets = ApplicationProvider.getApplicationContext<Context>().assets
        // The Facer folder is made first because the copy writes beneath it.
        File(Environment.getExternalStorageDirectory(), "Facer").mkdirs()
        var errors = 0

        // The listener only counts onError calls. The checks run right after this call returns, so
        // they assume the copy has finished by then.
        AssetHelper().copyFileOrDir(assets, "mlkit_barcode_models", "/Facer/", object : UnCompress.OnCompleteListener {
            override fun onComplete() {}
            override fun onError() { errors++ }
        })

        val copied = File(Environment.getExternalStorageDirectory(), "Facer/mlkit_barcode_models")
        assertEquals(0, errors)
        assertEquals(assets.list("mlkit_barcode_models")!!.toSet(), copied.list()!!.toSet())
        assertTrue(copied.listFiles()!!.all { it.length() > 0 })
    }
}
