/*
 * Runs one of fifteen small bodies, chosen by kind, against target. Each branch casts target to
 * the type it needs, so a kind paired with the wrong target fails at the cast. Some bodies return
 * a value; others start activities, launch coroutines or update state and return Unit. Any kind
 * outside 0 to 13 falls to the navigation branch at the end.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.BrandedFullScreenVideoActivity
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceSuggestionsActivity
import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment
import java.lang.reflect.Modifier

/** Switch-based dispatcher for small `() -> Any?` lambdas; [kind] selects the body run on [target]. */
class SwitchedFunction0(
    val target: Any,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> { val supplier = target as ValueSupplier; return supplier.get() }
            1 -> { val activity = target as BrandedFullScreenVideoActivity; return activity.findViewById<View>(R.id.go_back_button) }
            2 -> { val view = target as View; return view.findViewById<View>(R.id.looks_viewpager) }
            3 -> { val holder = target as AppContextHolder
                val cameraManager = holder.cameraManagerCompat.impl.cameraManager
                val cameraId = holder.cameraId
                // Characteristics are loaded only for an id the validator accepts. Any other id
                // makes this branch return null.
                return if (CameraIdValidator.isValid(cameraManager, cameraId)) CameraCharacteristicsLoader.load(holder.cameraManagerCompat.impl.cameraManager, cameraId) else null }
            4 -> { val fragment = target as FeaturedStoreFragment
                val context = fragment.e0()
                val intent = Intent(context, MainActivity::class.java)
                // CLEAR_TOP finishes the activities above an existing MainActivity instead of
                // stacking a new one. The custom action is the only thing that sets this launch
                // apart from a plain start.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setAction("OpenLooksAction")
                fragment.startActivity(intent) }
            5 -> { val value = false; val sink = target as BooleanSink
                sink.accept(value) }
            6 -> { val loader = target as WindowExtensionsLoader
                var isValid = false
                // getMethod throws NoSuchMethodException and loadClass throws
                // ClassNotFoundException when their targets are absent. Neither exception is
                // caught here, so true comes only from a present, public method.
                val getSupportedWindowFeaturesMethod = loader.extensionClass().getMethod("getSupportedWindowFeatures")
                if (Modifier.isPublic(getSupportedWindowFeaturesMethod.modifiers)) {
                    val supportedWindowFeaturesClass = loader.classLoader.loadClass("androidx.window.extensions.layout.SupportedWindowFeatures")
                    // Class objects are compared by identity, so a same-named class from another
                    // loader does not match.
                    if (getSupportedWindowFeaturesMethod.returnType == supportedWindowFeaturesClass) {
                        isValid = true
                    }
                }
                return isValid }
            7 -> { val key = ViewModelKeys.key
                val host = target as ViewModelHost
                // Both host fields are overwritten on every call. When the lookup finds nothing,
                // viewModel and state both become null.
                val existing = ViewModelLookup.find(host, key) as ViewModelHolder?
                var resolved: ViewModelState? = null
                host.viewModel = existing
                if (existing != null) { resolved = existing.state() }
                host.state = resolved
                return Unit }
            8 -> { val function = target as () -> Any?; function() }
            9 -> { val defaults = OffsetDefaults.instance
                val state = target as StateFlowValue<Offset>
                // Returns a fresh Offset built from the packed value the flow currently holds.
                val value = state.value.packedValue
                return Offset(value) }
            10 -> {
                val observer = target as ObjectHashSet
                // The pass repeats while hasPending reports more work. isClearing is set under the
                // lock, so a nested run skips the pass. The finally block resets isClearing even
                // when a callback throws.
                do {
                    synchronized(observer.lock) {
                        if (!observer.isClearing) {
                            observer.isClearing = true
                            try {
                                val holder = observer.holder
                                val setArray = holder.elements
                                for (setIndex in 0 until holder.size) {
                                    val set = setArray[setIndex]
                                    val keyArray = set.storage.keys
                                    val ctrl = set.storage.controls
                                    // The scan reads words 0 through size minus 2; for 3 words,
                                    // offsets 0 and 1 are read. With fewer than two words, no scan
                                    // happens, but the storage is still released.
                                    val maxCtrlArrayLastOffset = ctrl.size - 2
                                    if (maxCtrlArrayLastOffset >= 0) {
                                        for (ctrlOffset in 0..maxCtrlArrayLastOffset) {
                                            var probablyEntries = ctrl[ctrlOffset]
                                            // For each byte, the mask keeps the top bit only if
                                            // that byte has its top bit set and its lowest bit
                                            // clear. When all eight bytes pass, none is below 128,
                                            // so the word has no entry and is skipped.
                                            val ctrlMatch = (probablyEntries.inv() shl 7) and probablyEntries and -0x7f7f7f7f7f7f7f80L
                                            if (ctrlMatch != -9187201950435737472L) {
                                                // This is 8 for every word before the last and 7 for
                                                // the last. At the last offset, the difference is 0,
                                                // its inverse is -1, and the unsigned shift gives 1.
                                                val trailingEntriesInThisControl = 8 - ((ctrlOffset - maxCtrlArrayLastOffset).inv() ushr 31)
                                                for (i in 0 until trailingEntriesInThisControl) {
                                                    val match = probablyEntries and 255L
                                                    // A byte below 128 marks an occupied slot. Its entry
                                                    // index is the word index times 8 plus the byte
                                                    // position, so word 2, byte 3 gives entry 19.
                                                    if (match < 128) {
                                                        val keyOffset = (ctrlOffset shl 3) + i
                                                        val entry = keyArray[keyOffset]
                                                        set.callback(entry)
                                                    }
                                                    probablyEntries = probablyEntries shr 8
                                                }
                                                // A count below 8 occurs only on the last word, so
                                                // the scan of this set ends here.
                                                if (trailingEntriesInThisControl != 8) {
                                                    break
                                                }
                                            }
                                            if (ctrlOffset == maxCtrlArrayLastOffset) {
                                                break
                                            }
                                        }
                                    }
                                    // The storage is released once every entry of the set has gone
                                    // to its callback.
                                    set.storage.release()
                                }
                            } finally {
                                observer.isClearing = false
                            }
                        }
                    }
                } while (observer.hasPending())
            }
            // True exactly when the controller is not locked.
            11 -> { val controller = target as OnboardingController; return !controller.isLocked }
            12 -> {
                val viewModel = target as FavoritesViewModel
                // Launches initial loading, data observation and error observation on the same
                // scope, then returns the view model's job.
                launchCoroutineDefault(viewModel.scope, null, null, InitialLoadCoroutine(viewModel, null), 3)
                val observeData = ObserveDataCoroutine(viewModel, null)
                val scope = viewModel.scope
                launchCoroutineDefault(scope, null, null, observeData, 3)
                launchCoroutineDefault(scope, null, null, ObserveErrorCoroutine(viewModel, null), 3)
                return viewModel.job
            }
            13 -> {
                val viewModel = target as WatchfaceDetailViewModel
                // A missing preference reads as false, so a user who never pressed the preview
                // button starts at PreviewNotUsed.
                val step = if (viewModel.getUserAppStateUseCase.repository.settings().getBoolean("didUseChimePreviewButton", false)) {
                    ChimePreviewStep.PreviewUsed
                } else {
                    ChimePreviewStep.PreviewNotUsed
                }
                val checkChimePulseStateCoroutine = CheckChimePulseStateCoroutine(viewModel, step, null)
                launchCoroutineDefault(viewModel.scope, null, null, checkChimePulseStateCoroutine, 3)
                return viewModel.selfieLikeEvents
            }
            else -> { val navigator = target as SuggestionsNavigator
                // A WatchfaceSuggestionsActivity host opens MainActivity and finishes itself. An
                // OnboardingRootActivity host advances onboarding instead. Any other host does
                // nothing.
                if (navigator.N0() is WatchfaceSuggestionsActivity) {
                    val context = navigator.O0()
                    val intent = Intent(context, MainActivity::class.java)
                    navigator.startActivity(intent)
                    navigator.N0().finish()
                } else if (navigator.N0() is OnboardingRootActivity) {
                    val activity = navigator.N0()
                    (activity as OnboardingRootActivity).advanceOnboarding()
                }
            }
        }
        // Reached by kinds 4, 5, 8 and 10 and by the fallback branch, none of which returns a
        // value of its own.
        return Unit
    }
}
