package unnamed

import android.content.Intent
import androidx.preference.Preference
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import java.util.Objects

/**
 * Shared listener: [target] is a [SettingsFragment] for preference clicks and a
 * [CaptureStage] for incoming postview images.
 */
class SettingsCaptureListener(private val target: Any) : ImageSource.Listener, Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        // This cast throws ClassCastException when the listener wraps a CaptureStage, so only an
        // instance built around a SettingsFragment may be registered for preference clicks.
        val fragment = target as SettingsFragment
        val viewModel = fragment.viewModel
        // The sign-out is only launched here; the navigation below does not wait for it to finish.
        CoroutineBuilders.launch(viewModel.scope, null, null, SignOutUserContinuation(viewModel, null), 3)

        //Navigate to main activity
        val loginIntent = Intent(fragment.w0(), MainActivity::class.java)
            .apply {
                // Clearing the task drops the settings screen from the back stack, so Back from
                // the main activity cannot return to it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        fragment.C0(loginIntent)
        return true
    }

    // Forwards the latest postview image with the current request, or drops it when no request is active.
    override fun onCaptureSuccess(source: ImageSource) {
        val captureStage = target as CaptureStage
        try {
            val imageProxy = source.acquireLatestImage()
            if (imageProxy != null) {
                // A postview arriving after its request completed or aborted is closed so its
                // buffer is released.
                if (captureStage.currentRequest == null) {
                    CameraLog.debug("CaptureNode", "Postview image is closed due to request completed or aborted")
                    imageProxy.close()
                    return
                }
                val output = captureStage.output
                Objects.requireNonNull(output)
                output.postviewConsumer.accept(PostviewResult(captureStage.currentRequest, imageProxy))
                return
            }
        } catch (ex: IllegalStateException) {
            // The failure is only logged; no postview is delivered for this image. A null image is
            // skipped the same way.
            CameraLog.error("CaptureNode", "Failed to acquire latest image of postview", ex)
        }
    }

}
