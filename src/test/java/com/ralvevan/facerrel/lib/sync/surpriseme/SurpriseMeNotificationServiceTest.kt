package com.ralvevan.facerrel.lib.sync.surpriseme

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurpriseMeNotificationServiceTest {

    @Test
    fun enqueuedReminderSetsAnAlarmThatMarksTheNotificationVisible() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val time = System.currentTimeMillis() + 60_000
        val enqueue = Intent(context, SurpriseMeNotificationService::class.java)
            .setAction("SurpriseMeNotificationService.Action.EnqueueNotification")
            .putExtra("SurpriseMeNotificationService.Extra.NotificationTime", time)
        Robolectric.buildIntentService(SurpriseMeNotificationService::class.java, enqueue).create().handleIntent()

        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(time, alarm.triggerAtTime)
        val fired = shadowOf(alarm.operation).savedIntent
        assertFalse(SurpriseMeNotificationService.isNotificationVisible(context))

        Robolectric.buildIntentService(SurpriseMeNotificationService::class.java, fired).create().handleIntent()
        assertTrue(SurpriseMeNotificationService.isNotificationVisible(context))
    }
}
