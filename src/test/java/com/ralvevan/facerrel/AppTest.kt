/*
 * Checks under Robolectric that the app context is the instance App.getInstance returns, and that
 * Koin resolves Context to that same app object.
 */
package com.ralvevan.facerrel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.KoinAccess

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startsKoinWithTheAppAsContext() {
        val app = ApplicationProvider.getApplicationContext<App>()
        assertSame(app, App.getInstance())
        val koin = KoinAccess.KoinContextAccess.requireKoin()
        assertSame(app, koin.get<Context>())
    }
}
