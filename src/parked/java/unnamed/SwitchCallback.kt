/*
 * One class that implements several callback interfaces, with target cast to whatever each
 * callback needs. Only accept switches on caseId. The other methods each use target the same way
 * every time: subscribe fetches a billing value, onPreferenceClick opens onboarding, transform
 * clamps, invoke notifies a listener, and attach stores a flash handle.
 */
package unnamed

import android.content.Intent
import androidx.preference.Preference
import com.ralvevan.facerrel.sync.shuffle.CollectionShuffleController
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import java.util.concurrent.atomic.AtomicReference

class SwitchCallback(
    val target: Any?,
    val caseId: Int
) : FutureAdapter.Attacher, ValueConsumer, ListenerGroup.Event, SubscribeHandler, DoubleTransform,
    Preference.OnPreferenceClickListener {

    override fun accept(value: Any?) {
        // Cases 1, 2 and 4 are explicit. Any other caseId, including 0 and 3, goes to a
        // CallbackLambda.
        when (caseId) {
            1 -> {
                val snapshot = value as StateSnapshot
                (target as LatestValueHolder).latest = snapshot
            }
            2 -> CollectionShuffleController.dispatch(value, target as (Any?) -> Any?)
            4 -> (target as MultiCaseAction).invoke(value)
            else -> (target as CallbackLambda).invoke(value)
        }
    }

    override fun subscribe(subscriber: Stream.Subscriber) {
        val request = target as ValueFetcher.Request
        try {
            System.currentTimeMillis()
            val value = BillingManager.getInstance().getValue(request.key)
            // A null value finishes the stream without emitting an item.
            if (value != null) {
                subscriber.onNext(DataUpdate.Item(DataUpdate.Item.Mode.REPLACE, value))
            }
            subscriber.onComplete()
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val settingsFragment = target as SettingsFragment
        val intent = Intent(settingsFragment.O0(), OnboardingRootActivity::class.java)
        intent.putExtra("onboardingModeKey", OnboardingMode.DEVICE_SELECTION.ordinal)
        val context = settingsFragment.e0()
        // When there is no context, nothing starts, but the click still reports that it was
        // handled.
        if (context != null) {
            context.startActivity(intent)
        }
        return true
    }

    override fun transform(value: Double): Double {
        val clamped = target as ClampedTransform
        // For example, if inner returns 12.0 with bounds 0.0 and 10.0, the result is 10.0.
        // coerceIn throws if minValue is greater than maxValue.
        return clamped.inner.transform(value).coerceIn(clamped.minValue, clamped.maxValue)
    }

    override fun invoke(listener: Any?) {
        (listener as PlayerEvents.Listener).onValueChanged((target as PlayerState).info.value)
    }

    override fun attach(completer: FutureAdapter.ResultSink): Any {
        // The handle is stored in the reference for later use, and the fixed label is returned.
        val handle = OnScreenFlashHandle(completer)
        (target as AtomicReference<Any?>).set(handle)
        return "OnScreenFlashUiApplied"
    }
}
