/*
 * Each schedule call sets a single alarm for the next top of the hour. cancel removes it because
 * operation() rebuilds an equal PendingIntent (request code 0, same receiver and action).
 */
package chime

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.ralvevan.facerrel.receivers.ChimeReceiver
import java.util.Calendar

/** Sets the alarm that sends action_play_chime_sound to [ChimeReceiver] at the start of the next hour. */
class ChimeScheduler(context: Context) {
    private val context = context.applicationContext
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * The same PendingIntent each time means a new alarm replaces the previous one rather than
     * adding a second.
     */
    private fun operation(): PendingIntent = PendingIntent.getBroadcast(
        context, 0,
        Intent(context, ChimeReceiver::class.java).setAction("action_play_chime_sound"),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    fun schedule() {
        val next = Calendar.getInstance().apply {
            // Example: 14:37:12 becomes 15:37:12, then 15:00:00.000; exactly 14:00:00 also goes to
            // 15:00.
            add(Calendar.HOUR_OF_DAY, 1)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // From Android 12, exact alarms need permission; without it, the inexact alarm may fire
        // after the hour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, operation())
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, operation())
        }
    }

    fun cancel() {
        alarmManager.cancel(operation())
    }
}
