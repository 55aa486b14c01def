/*
 * Plays a ten-pulse vibration for a creation event that grows stronger while the gaps between
 * pulses shrink, over about 800 ms. playCreationCrescendo first cancels any vibration it started
 * earlier, which it tracks through the shared hasVibrated flag. It then returns early when the
 * view lacks window focus or haptics are turned off. buildCrescendo uses click primitives where
 * they are supported, otherwise an amplitude waveform, otherwise null. A null effect or a thrown
 * RuntimeException falls back to a single confirmation haptic on the view.
 */
package unnamed

import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.HapticFeedbackConstants
import kotlin.math.roundToInt

internal object CrescendoHaptics {
    /**
     * Time from the first step's start to the last step's start; stepOffset scales its curve by
     * this value.
     */
    private const val CRESCENDO_DURATION_MS = 800
    /**
     * Length of each waveform pulse; the composition path uses the click primitive's own duration
     * instead.
     */
    private const val CRESCENDO_STEP_MS = 20
    private const val CRESCENDO_STEPS = 10

    fun playCreationCrescendo(haptics: HapticFeedbackHelper) {
        val vibrator = haptics.vibrator
        // Stop any feedback that is still running before starting a new one.
        if (haptics.hasVibrated) {
            // The flag is cleared before the cancel so that it stays false even if the cancel
            // throws.
            haptics.hasVibrated = false
            if (vibrator != null) {
                try {
                    vibrator.cancel()
                } catch (e: RuntimeException) {
                    Log.w("AiCreationHaptics", "Unable to stop creation feedback")
                }
            }
        }
        val view = haptics.view
        // The cancel above runs even when this check blocks new feedback. A system setting of 0
        // disables haptics, and a missing setting counts as enabled because the default is 1.
        if (!view.isAttachedToWindow || !view.hasWindowFocus() || !view.isHapticFeedbackEnabled ||
            Settings.System.getInt(view.context.contentResolver, "haptic_feedback_enabled", 1) == 0
        ) {
            return
        }
        try {
            val effect = buildCrescendo(vibrator)
            if (effect == null) {
                view.performHapticFeedback(confirmationFeedback())
            } else {
                vibrator?.vibrate(
                    effect,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                // Set only after a vibrator effect, so that the next call knows it has something
                // to cancel; view haptics never set it.
                haptics.hasVibrated = true
            }
        } catch (e: RuntimeException) {
            Log.w("AiCreationHaptics", "Crescendo unavailable; using confirmation feedback")
            view.performHapticFeedback(confirmationFeedback())
        }
    }

    private fun confirmationFeedback(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            HapticFeedbackConstants.CONFIRM
        } else {
            HapticFeedbackConstants.CONTEXT_CLICK
        }

    // Start offset of a step on an ease-out curve over the crescendo duration.
    private fun stepOffset(progress: Float): Int =
        ((progress * 1.7f - progress * 0.7f * progress) * CRESCENDO_DURATION_MS).roundToInt()

    /**
     * Quadratic rise from 0.24 at progress 0 to 1.0 at progress 1; the waveform path scales this
     * to amplitudes from 61 to 255.
     */
    private fun stepIntensity(progress: Float): Float = progress * 0.76f * progress + 0.24f

    private fun buildCrescendo(vibrator: Vibrator?): VibrationEffect? {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val primitive = VibrationEffect.Composition.PRIMITIVE_CLICK
            // Only CLICK is queried, so all { it } requires just that one primitive to be
            // supported.
            if (vibrator.arePrimitivesSupported(primitive).all { it }) {
                val composition = VibrationEffect.startComposition()
                // Duration of one click in milliseconds, used below to turn start-to-start gaps
                // into delays.
                val primitiveDuration = vibrator.getPrimitiveDurations(primitive)[0]
                var previousOffset = 0
                for (step in 0 until CRESCENDO_STEPS) {
                    // Progress runs 0, 1/9 … 1, so the last step lands exactly at 800 ms and the
                    // gaps shrink from 144 ms down to 34 ms.
                    val progress = step / (CRESCENDO_STEPS - 1).toFloat()
                    val offset = stepOffset(progress)
                    // A primitive's delay counts from the end of the previous element, so the
                    // click duration is subtracted from the gap between step starts. Gaps shorter
                    // than one click are clamped to 0.
                    val delay = if (step == 0) {
                        0
                    } else {
                        (offset - previousOffset - primitiveDuration).coerceAtLeast(0)
                    }
                    composition.addPrimitive(primitive, stepIntensity(progress), delay)
                    previousOffset = offset
                }
                return composition.compose()
            }
        }
        if (vibrator.hasAmplitudeControl()) {
            // Even slots are silent gaps with amplitude left at 0, and odd slots are 20 ms pulses;
            // step 0 has a zero gap, so it starts at once.
            val timings = LongArray(CRESCENDO_STEPS * 2)
            val amplitudes = IntArray(CRESCENDO_STEPS * 2)
            var previousOffset = 0
            for (step in 0 until CRESCENDO_STEPS) {
                val progress = step / (CRESCENDO_STEPS - 1).toFloat()
                val offset = stepOffset(progress)
                val index = step * 2
                // Step 1 has offset 144, so its gap is 144 − 0 − 20 = 124 ms off. It then vibrates
                // for 20 ms at (0.76/81 + 0.24) × 255 ≈ 64.
                timings[index] = if (step == 0) {
                    0L
                } else {
                    (offset - previousOffset - CRESCENDO_STEP_MS).coerceAtLeast(0).toLong()
                }
                timings[index + 1] = CRESCENDO_STEP_MS.toLong()
                amplitudes[index + 1] = (stepIntensity(progress) * 255).roundToInt()
                previousOffset = offset
            }
            // A repeat index of −1 plays the waveform once.
            return VibrationEffect.createWaveform(timings, amplitudes, -1)
        }
        // Neither primitives nor amplitude control are available, so the caller falls back to view
        // feedback.
        return null
    }
}
