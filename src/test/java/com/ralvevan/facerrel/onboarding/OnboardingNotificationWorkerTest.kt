/*
 * Runs the onboarding reminder through a WorkManager instance built per test under Robolectric.
 * Tracking a step leaves the unique reminder work enqueued. Running OnboardingNotificationWorker
 * directly posts one notification, and tapping it opens MainActivity with the
 * notification-handling action.
 */
package com.ralvevan.facerrel.onboarding

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingNotificationWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun startWorkManager() {
        // Sets the process name to the package name before the WorkManager instance is built over
        // this context.
        context.applicationInfo.processName = context.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
    }

    // WorkManager keeps its instance in a static that outlives this test's application.
    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun userStuckOnAStepGetsTheReminderThatOpensTheApp() {
        // Each onboarding step arms the reminder anew, a day later.
        OnboardingManager.instance.track(OnboardingManager.Event.STARTED)
        // get() blocks on the returned future, and single() fails if zero works, or more than one,
        // are queued under that name.
        val armed = WorkManager.getInstance(context).getWorkInfosForUniqueWork(OnboardingManager.WORK_NAME).get()
        assertEquals(WorkInfo.State.ENQUEUED, armed.single().state)

        // The reminder as WorkManager runs it when the day is over.
        val request = OneTimeWorkRequest.from(OnboardingNotificationWorker::class.java)
        WorkManager.getInstance(context).enqueue(request)
        var info: WorkInfo? = null
        // Up to 1000 rounds of idling the main looper and sleeping 20 ms give the worker about 20
        // seconds to finish. The assertion then reads the last state seen.
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            info = WorkManager.getInstance(context).getWorkInfoById(request.id).get()
            if (info?.state?.isFinished == true) break
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)

        val manager = context.getSystemService(NotificationManager::class.java)
        // single() also fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("0_announcements_facer_channel", notification.channelId)
        assertEquals("Need help connecting your watch?", shadowOf(notification).contentTitle)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.ralvevan.facerrel.ui.activities.MainActivity", opened.component?.className)
        assertEquals("com.facer.gcm.ACTION_HANDLE_NOTIFICATION", opened.action)
    }
}
