/*
 * Creates three folders under Facer and asks LocalWatchFileUtil for the watch names. It then runs,
 * by hand, the service that this request started, and checks that only the clock folder reaches
 * the callback.
 */
package com.ralvevan.facerrel.utils

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The local face folders under Facer are listed by LocalWatchFileService and handed to the listener. */
@RunWith(RobolectricTestRunner::class)
class LocalWatchFileServiceTest {

    @Test
    fun listsFaceFoldersWithDescription() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val facer = File(Environment.getExternalStorageDirectory(), "Facer")
        File(facer, "clock").mkdirs()
        File(facer, "clock/description.json").writeText("{\"title\":\"Clock\"}")
        // clock_tmp and empty are the two folders expected to be left out of the result.
        File(facer, "clock_tmp").mkdirs()
        File(facer, "clock_tmp/description.json").writeText("{}")
        File(facer, "empty").mkdirs()

        var names: Array<String>? = null
        LocalWatchFileUtil(context).getWatchNames { names = it }

        // Robolectric records the service start instead of running it. nextStartedService returns
        // that Intent, so the service can be built and started with it.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService
        Robolectric.buildService(LocalWatchFileService::class.java, started).create().startCommand(0, 1)
        // The names are delivered through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle()

        assertArrayEquals(arrayOf("clock"), names)
    }
}
