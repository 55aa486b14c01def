package com.ralvevan.facerrel.onboarding

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.ralvevan.facerrel.App
import java.util.concurrent.TimeUnit

/**
 * The step of the legacy onboarding that the user has reached. Each step arms the reminder
 * (OnboardingNotificationWorker) anew, so it shows only when the user stays on one step for
 * [REMINDER_DELAY_HOURS].
 */
class OnboardingManager private constructor() {

    enum class Event {
        STARTED,
        PICKED_WATCH,
    }

    /** The step reached last. */
    @JvmField
    var step: Enum<*> = Event.STARTED

    fun track(event: Event) {
        step = event
        scheduleReminder(App.getInstance())
    }

    private fun scheduleReminder(context: Context) {
        val request = OneTimeWorkRequest.Builder(OnboardingNotificationWorker::class.java)
            .setInitialDelay(REMINDER_DELAY_HOURS, TimeUnit.HOURS)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    companion object {
        const val WORK_NAME = "OnboardingNotificationWorker"
        const val REMINDER_DELAY_HOURS = 24L

        @JvmStatic
        val instance: OnboardingManager by lazy { OnboardingManager() }
    }
}
