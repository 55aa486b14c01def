/*
 * Follows a Surprise Me reminder from enqueueing to the shown notification. An enqueue intent
 * makes the service schedule an alarm for the requested time. The alarm's pending intent is then
 * handed back to the service as if it had fired, and the service posts the daily mix notification,
 * whose tap opens the picker. A WorkManager instance built with this test's context is installed
 * first and dropped after.
 */
package com.ralvevan.facerrel.lib.sync.surpriseme

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurpriseMeNotificationServiceTest {

    // WorkManager keeps its instance in a static that outlives this test's application; this test's
    // own instance is dropped afterwards so that later tests start theirs with their own context.
    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun enqueuedReminderFiresAndShowsTheDailyMixNotification() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Makes the application's process name equal its package name, as in the app's main
        // process.
        context.applicationInfo.processName = context.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
        // One minute ahead, so the alarm's trigger time can be compared exactly with the time that
        // was passed in.
        val time = System.currentTimeMillis() + 60_000
        val enqueue = Intent(context, SurpriseMeNotificationService::class.java)
            .setAction("SurpriseMeNotificationService.Action.EnqueueNotification")
            .putExtra("SurpriseMeNotificationService.Extra.NotificationTime", time)
        Robolectric.buildIntentService(SurpriseMeNotificationService::class.java, enqueue).create().handleIntent()

        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(time, alarm.triggerAtTime)
        // The saved intent is what the alarm would deliver; running the service with it below
        // stands in for the alarm going off.
        val fired = shadowOf(alarm.operation).savedIntent
        assertFalse(SurpriseMeNotificationService.isNotificationVisible(context))

        Robolectric.buildIntentService(SurpriseMeNotificationService::class.java, fired).create().handleIntent()
        assertTrue(SurpriseMeNotificationService.isNotificationVisible(context))

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // The visible flag is already set, but the notification can be posted later, so this waits
        // up to 1000 rounds of idle plus a 20 ms sleep.
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (notifications.allNotifications.isNotEmpty()) break
            Thread.sleep(20)
        }
        // single() also fails if more than one notification was posted.
        val notification = notifications.allNotifications.single()
        assertEquals(context.getString(R.string.daily_mix_notification_title), shadowOf(notification).contentTitle)
        assertEquals(FacerPickerActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }
}
