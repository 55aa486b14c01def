package com.ralvevan.facerrel.ui.activity

import sync.SyncSettings
import receivers.ReceiverRegistry
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.support.wearable.activity.WearableActivity
import android.util.Log
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.ralvevan.facerrel.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Display current activity for all Syncing operations.
 */
open class SyncActivity : WearableActivity() {

  private val messages = arrayOf(
      "You look beautiful",
      "Supercharging your smartwatch",
      "Made in sunny Los Angeles",
  )

  private lateinit var imageView: ImageView
  private lateinit var progressBar: CircularProgressBar
  private lateinit var titleView: TextView
  private lateinit var statusView: TextView

  private var watchfaceId: String? = null

  /**
   * A receiver which can detect changes to the status of the sync.
   */
  private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
    // FINISH with FinishTimeoutExtra shows "Finalizing" and finishes after that many ms. FINISH
    // without it ends the whole task through finishAffinity. ERROR_FINISH shows a toast, then
    // finishes. CANCELED_FINISH finishes silently.
    override fun onReceive(context: Context, intent: Intent?) {
      if (intent != null && "com.facer.SyncActivity.ACTION_FINISH" == intent.action) {
        if (intent.hasExtra("FinishTimeoutExtra")) {
          val timeoutMillis = intent.getLongExtra("FinishTimeoutExtra", 0)

          // Bump progress to the final payload processing stage
          updateStatus("Finalizing")
          scheduleTimeout(timeoutMillis)
        } else {
          // Finish this Activity immediately, since it's no longer needed
          updateStatus("Completed")
          finishAffinity()
        }
      } else if (intent != null && "com.facer.SyncActivity.ACTION_PROGRESS_UPDATE" == intent.action) {
        val progressUpdate = intent.getStringExtra("ProgressUpdateStep")
        // PROGRESS_UPDATE broadcasts must carry ProgressUpdateStep, because `!!` throws when it is
        // absent.
        updateStatus(progressUpdate!!)
      } else if (intent != null && intent.action == "com.facer.SyncActivity.ACTION_ERROR_FINISH") {
        val errorMessage = intent.getStringExtra("ErrorMessageExtra")
        if (errorMessage != null) {
          // Display custom message
          Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        } else {
          // Display default message
          Toast.makeText(context, R.string.sync_error, Toast.LENGTH_SHORT).show()
        }

        // Finish this Activity
        finish()
      } else if (intent != null && intent.action == "com.facer.SyncActivity.ACTION_CANCELED_FINISH") {
        // Finish this Activity
        finish()
      }
    }
  }

  // Schedule a timeout on a fresh handler, only while the timeout handler is still live
  private fun scheduleTimeout(delay: Long) {
    // timeoutHandler is null only after onDestroy, so a broadcast arriving late cannot schedule a
    // finish. Finishes posted earlier stay queued, and whichever delay runs out first ends the
    // activity.
    if (timeoutHandler != null) {
      timeoutHandler = Handler()
      timeoutHandler!!.postDelayed({
        // Immediately finish this Activity, without confirmation
        finish()
      }, delay)
    }
  }

  /**
   * Progress only moves forward. A target at or below the current value is ignored and schedules
   * nothing. Each accepted target also schedules a +5 step 500 ms later. For example, after 30 the
   * bar creeps toward 35, 40 and so on until the next real step.
   */
  private fun animateProgress(progress: Float) {
    // Don't let progress keep jumping around
    if (progress > progressBar.progress) {
      // Animate progress
      progressBar.setProgressWithAnimation(progress)

      // Cancel any existing animation handler
      animationHandler?.removeCallbacksAndMessages(null)

      // Schedule callback to keep increment progress
      animationHandler?.postDelayed({
        // Adds 5 to the bar's current value, not to the target that was requested.
        animateProgress(progressBar.progress + 5f)
      }, 500L)
    }
  }

  private fun updateStatus(step: String) {
    // Step strings arrive through ProgressUpdateStep and map to 15/30/70/80/90/100 percent. An
    // unrecognized string is shown as raw text and leaves the bar where it is.
    when (step) {
      "Initializing" -> {
        // Update status
        statusView.setText(R.string.sync_progress_initializing)
        animateProgress(15f)
      }
      "Receiving" -> {
        // Update status
        statusView.setText(R.string.sync_progress_receiving)
        animateProgress(30f)
      }
      "Decompressing" -> {
        // Update status
        statusView.setText(R.string.sync_progress_decompressing)
        animateProgress(70f)
      }
      "Building" -> {
        // Update status
        statusView.setText(R.string.sync_progress_building)
        animateProgress(80f)
      }
      "Processing" -> {
        // No status change for this step
      }
      "Loading" -> {
        // Update status
        statusView.setText(R.string.sync_progress_processing)
        animateProgress(90f)
      }
      "CompletedManualSwitch" -> {
        // Show manual completion activity
        startActivity(Intent(this, FaceSwitchInstructionsActivity::class.java))

        // Update status
        statusView.setText(R.string.sync_progress_complete)
        animateProgress(100f)
        // The 500 ms delay lets the 100% animation show before the activity closes.
        scheduleTimeout(500)
      }
      "Completed" -> {
        // Update status
        statusView.setText(R.string.sync_progress_complete)
        animateProgress(100f)
        scheduleTimeout(500)
      }
      else -> {
        // Update status
        statusView.text = step
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setAmbientEnabled()

    // Disable the screen "dimming" effect
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    // Set the content view
    setContentView(R.layout.active_sync)

    // Reference and start an explicit animation
    val rotationAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate_clockwise_continuous)

    // Collect information from the Intent which started the activity.
    watchfaceId = intent.getStringExtra("WatchfaceIdExtra")
    // If both flags are set, the welcome branch wins, because the first matching branch is used.
    val isWelcome = intent.getBooleanExtra("IsWelcomeExtra", false)
    val isPreview = intent.getBooleanExtra("IsPreviewExtra", false)
    val progressUpdate = intent.getStringExtra("ProgressUpdateStep")

    // Reference child views to configure their properties
    val settingsImageView = findViewById<ImageView>(R.id.sync_settings_icon)
    imageView = findViewById(R.id.sync_logo)
    imageView.animation = rotationAnimation
    progressBar = findViewById(R.id.sync_progress)
    titleView = findViewById(R.id.sync_title)
    statusView = findViewById(R.id.sync_status)

    // Configure handlers
    animationHandler = Handler()
    // scheduleTimeout does nothing until timeoutHandler is non-null, so this must come before the
    // timeouts scheduled below.
    timeoutHandler = Handler()

    // Customize the view based on whether it is a welcome, normal or preview mode, setting appropriate colors
    val syncMode: SyncMode
    when {
      isWelcome -> {
        syncMode = SyncMode.WELCOME

        // Update view elements
        val random = Random()
        titleView.setText(R.string.welcome_welcome)
        statusView.text = messages[random.nextInt(messages.size)]

        // Apply color changes
        progressBar.progressBarColor = ContextCompat.getColor(this, R.color.sync_accent)
      }
      isPreview -> {
        syncMode = SyncMode.PREVIEW

        // Update view elements
        titleView.setText(R.string.sync_preview)

        // Apply color changes
        ImageViewCompat.setImageTintList(
            imageView,
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.sync_preview_accent)))
        progressBar.progressBarColor = ContextCompat.getColor(this, R.color.sync_preview_accent)
      }
      else -> {
        syncMode = SyncMode.NORMAL

        // Update view elements
        titleView.setText(R.string.sync_sync)

        // Apply color changes
        ImageViewCompat.setImageTintList(
            imageView,
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.sync_accent)))
        progressBar.progressBarColor = ContextCompat.getColor(this, R.color.sync_accent)
      }
    }

    // Update progress if this update came with the intent
    if (progressUpdate != null) {
      // The launching intent may start mid-sync at a later step. Otherwise the bar starts at
      // "Initializing" (15%).
      updateStatus(progressUpdate)
    } else {
      // Initialize the progress bar
      updateStatus("Initializing")
    }

    // Register a receiver to finish the Activity and also send Toasts on an error finish
    val intentFilter = IntentFilter()
    intentFilter.addAction("com.facer.SyncActivity.ACTION_FINISH")
    intentFilter.addAction("com.facer.SyncActivity.ACTION_ERROR_FINISH")
    intentFilter.addAction("com.facer.SyncActivity.ACTION_CANCELED_FINISH")
    intentFilter.addAction("com.facer.SyncActivity.ACTION_PROGRESS_UPDATE")
    // Registered only after the views and handlers exist, because onReceive calls updateStatus,
    // which touches the lateinit views.
    ReceiverRegistry.register(this, receiver, intentFilter)

    // Schedule the handler for a timeout
    scheduleTimeout(TimeUnit.MINUTES.toMillis(3))
  }

  override fun onDestroy() {
    super.onDestroy()

    // Cancel the current sync, if running
    if (SyncSettings.isSyncing(watchfaceId)) {
      Log.w(SyncSettings::class.java.simpleName, "Attempting to cancel current sync for $watchfaceId...")
      SyncSettings.cancel(watchfaceId)
    } else {
      Log.w(SyncSettings::class.java.simpleName, "Cancel request for $watchfaceId which was NOT syncing. Cancel request ignored.")
    }

    // Unregister any Receiver instances
    ReceiverRegistry.unregister(this, receiver)
    receiver = null

    // Clean up handlers
    if (timeoutHandler != null) {
      timeoutHandler!!.removeCallbacksAndMessages(null)
      // Once this is null, later scheduleTimeout calls do nothing.
      timeoutHandler = null
    }
    if (animationHandler != null) {
      animationHandler!!.removeCallbacksAndMessages(null)
      animationHandler = null
    }
  }

  private enum class SyncMode {
    WELCOME, NORMAL, PREVIEW
  }

  /**
   * These handlers are shared by every SyncActivity instance. A newer instance's onCreate replaces
   * them, and any instance's onDestroy clears and nulls them.
   */
  companion object {
    // Internal handlers
    var timeoutHandler: Handler? = null
    var animationHandler: Handler? = null
  }
}
