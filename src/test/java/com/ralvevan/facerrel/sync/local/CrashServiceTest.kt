/*
 * Checks the app's default uncaught-exception handler in two stages. First a recording handler is
 * installed and MainActivity is built. A crash is then thrown into whatever handler is now the
 * default, which must pass the same throwable on, set pref_has_crashed and start CrashService.
 * Next, the started intent is run through CrashService, and RecordingAnalytics must then hold an
 * uncaught_exception event carrying the messages of the exception and of its cause.
 */
package com.ralvevan.facerrel.sync.local

import android.os.Bundle
import android.os.Looper
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.ralvevan.facerrel.RecordingAnalytics
import unnamed.UserAppStateRepository
import unnamed.UserAppStateValue

/** An uncaught exception on the phone is flagged, and reported to analytics by CrashService. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics.FirebaseAnalytics"])
class CrashServiceTest {

    /**
     * Captured when the test instance is built, before anything here changes the default handler,
     * and put back after the test.
     */
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(previous)

    @Test
    fun anUncaughtExceptionIsFlaggedHandedOnAndReported() {
        val handedOn = ArrayList<Throwable>()
        // Installed before MainActivity is built; the single-element check below requires the
        // crash to end up here exactly once.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn.add(e) }
        GlobalContext.get().get<UserAppStateRepository>()
            .addValue(UserAppStateValue.booleanValueFactories.getValue("isOnboardingShown")(true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val crash = RuntimeException("boom", IllegalStateException("cause"))
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        assertSame(crash, handedOn.single())
        assertTrue(App.getInstance().sharedPrefs.getBoolean("pref_has_crashed", false))
        // Pops started-service intents in order. The sequence ends at null, so first throws if
        // CrashService was never started.
        val report = generateSequence { shadowOf(activity.application).nextStartedService }
            .first { it.component?.className == CrashService::class.java.name }

        // Cleared so that the event found below comes from this CrashService run.
        RecordingAnalytics.events.clear()
        Robolectric.buildService(CrashService::class.java, report).create().startCommand(0, 1)
        var event: Pair<String, Bundle?>? = null
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            event = RecordingAnalytics.events.lastOrNull { it.first == "uncaught_exception" }
            if (event != null) return@repeat
            Thread.sleep(20)
        }
        assertEquals("boom", event!!.second!!.getString("exceptionmessage"))
        assertEquals("cause", event!!.second!!.getString("exceptioncausemessage"))
    }
}
