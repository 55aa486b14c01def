package com.ralvevan.facerrel.receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import chime.ChimeScheduler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preferences.PreferenceEntry
import preferences.Preferences
import repository.ChimeRepository
import repository.FacerRepository
import settings.SettingsRepository
import storage.StoredPreference

class ChimeReceiver : BroadcastReceiver(), KoinComponent {

    private val facerStore: FacerRepository by inject()

    private val chimeStore: ChimeRepository by inject()

    private val settingsStore: SettingsRepository by inject()
    private lateinit var chimeScheduler: ChimeScheduler

    /**
     * This guard only applies within this receiver instance.
     */
    private var chimePlaying = false


    override fun onReceive(context: Context, intent: Intent) {
        // A new scheduler is built for every broadcast, and rescheduleChime() depends on it, so
        // calling that method before onReceive() would throw because the field is lateinit.
        chimeScheduler = ChimeScheduler(context)

        if(intent.action != null) {
            when (intent.action) {
                // When the device boots, the date/time is manually set or the time zone changes
                // we want to reschedule chimes depending on whether they are enabled in settings.
                "action_start_chime_service",
                Intent.ACTION_BOOT_COMPLETED,
                Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED -> rescheduleChime()

                // Plays the chime regardless of whether chimes are enabled or Facer is active.
                "action_force_play_chime_sound" -> {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val interruptionsAllowed = notificationManager.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALL
                    if (interruptionsAllowed) {
                        playChime(context)
                    }
                }

                // Schedule the next chime and then play the chime sound.
                "action_play_chime_sound" -> {
                    // The next chime is scheduled before the enabled, active and mute checks, so
                    // the chain continues even when this chime stays silent.
                    chimeScheduler.schedule()

                    // Don't play chime if chimes actually aren't enabled.
                    if (!Preferences.getBoolean(settingsStore.preferenceStore.current(), "isChimeEnabled")) {
                        return
                    }

                    val mIsFacerActive: Boolean = StoredPreference<Boolean>(facerStore.preferences, "facerCurrentlyActive").read() ?: false
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Every interruption filter other than ALL counts as muted, including
                    // priority-only, alarms-only and none.
                    val chimesMuted = notificationManager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL

                    // If facer isn't active, we don't need to do anything else.
                    if (!mIsFacerActive) {
                        return
                    }

                    // Don't actually play chime if chime sounds are muted as this would conflict
                    // with user preferences... even though we want to properly keep track of
                    // the triggers
                    if (chimesMuted) {
                        return
                    }
                    playChime(context)
                }

                "action_cancel_chime_service" -> chimeScheduler.cancel()
            }
        }
    }

    fun rescheduleChime() {
        // Both branches cancel first. Only the enabled branch schedules again.
        if(Preferences.getBoolean(settingsStore.preferenceStore.current(), "isChimeEnabled")) {
            chimeScheduler.cancel()
            chimeScheduler.schedule()
        } else {
            chimeScheduler.cancel()
        }
    }

    fun playChime(context: Context) {
        if (chimePlaying) return // Don't attempt to play another chime.

        // Look up the URI of the chime sound that is currently active and hand it
        // to the MediaPlayer system so that it is playing.
        val preferences = chimeStore.dataSource.preferenceStore.current()
        val entry = preferences.entries.firstOrNull { it.key == "currentActiveChimeUri" }
        // A missing key or an entry that isn't a string gives null, and then nothing plays.
        val currentChimeUri: String? = (entry as? PreferenceEntry.StringEntry)?.value
        val currentChimePath: Uri? = currentChimeUri?.let { Uri.parse(it) }
        if (currentChimePath != null) {
            // create() returns null when the URI can't be prepared, so this returns with
            // chimePlaying still false.
            val mediaPlayer: MediaPlayer = MediaPlayer.create(context, currentChimePath) ?: return
            mediaPlayer.setOnCompletionListener {
                // Reset the chime playback status.
                chimePlaying = false
                it.release()
            }
            // This is set only after a player exists. The completion listener is the only place
            // that clears it.
            chimePlaying = true

            mediaPlayer.start()
        }
    }

}
