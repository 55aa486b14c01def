/*
 * Fetches the Vibrator service from the view's context once, at construction, and delegates play
 * to CrescendoHaptics, passing itself.
 */
package unnamed

import android.os.Vibrator
import android.view.View

class HapticFeedbackHelper(val view: View) {
    val vibrator: Vibrator?
    var hasVibrated = false
    init {
        vibrator = view.getContext().getSystemService(Vibrator::class.java)
    }

    /** Plays the creation crescendo (CrescendoHaptics). */
    fun play() = CrescendoHaptics.playCreationCrescendo(this)
}
