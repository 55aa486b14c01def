/*
 * Composable that sends system back presses to onBack while enabled is true. It keeps one
 * remembered OnBackPressedCallback that always calls the latest onBack. It records a side effect
 * that copies enabled onto that callback. It finds an OnBackPressedDispatcherOwner from the
 * composition, the view tree or the context chain, and registers the callback with that dispatcher
 * for the current lifecycle owner. When neither argument changed it skips its body, and on restart
 * it calls itself again with the same arguments.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

fun BackHandler(changed: Int, defaults: Int, composer: Composer?, onBack: () -> Unit, enabled: Boolean) {
    var isEnabled = enabled
    val composerImpl = composer!!.startRestartGroup(-361453782)
    // If bit 0 of defaults is set, enabled was not supplied. The body then forces it to true, and
    // its slot in dirty is marked with 6.
    val enabledDefault = defaults and 1
    val dirty: Int =
            if (enabledDefault != 0) {
                changed or 6
            } else if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(isEnabled)) 4 else 2) or changed
            } else {
                changed
            }
    val dirtyWithOnBack =
            if ((changed and 0x70) == 0) dirty or (if (composerImpl.changedValue(onBack)) 32 else 16) else dirty

    // The body is skipped only when both arguments report unchanged and bit 0 is clear. For
    // example, changed=0 with neither value changed gives 2 or 16 = 18, which passes. A changed
    // enabled gives 20, and 20 and 0x5b = 16, so the test fails and the body runs.
    if ((dirtyWithOnBack and 0x5b) == 18 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        if (enabledDefault != 0) {
            isEnabled = true
        }

        val currentOnBack = SnapshotStates.rememberUpdatedState(onBack, composerImpl)
        composerImpl.startReplaceableGroup(-3687241)
        var callbackValue = composerImpl.rememberedValue()
        val empty = Composer.Companion.Empty
        if (callbackValue === empty) {
            // The callback is created once per call site and takes its initial enabled state from
            // the first composition. It reads currentOnBack only when back is pressed, so a new
            // onBack never needs a new callback.
            callbackValue = object : OnBackPressedCallback(isEnabled) {
                override fun handleOnBackPressed() {
                    (currentOnBack.value as () -> Any?).invoke()
                }
            }
            composerImpl.updateRememberedValue(callbackValue)
        }
        composerImpl.end(false)
        val backCallback = callbackValue as OnBackPressedCallback

        composerImpl.startReplaceableGroup(-3686552)
        val callbackChanged = composerImpl.changedValue(backCallback)
        val keysChanged = composerImpl.changedValue(isEnabled) or callbackChanged
        var updateValue = composerImpl.rememberedValue()
        if (keysChanged || updateValue === empty) {
            val enabledNow = isEnabled
            // Keep the callback's enabled state in sync after each composition
            updateValue = {
                backCallback.enabled = enabledNow
                val onEnabledChanged = backCallback.cancellable
                if (onEnabledChanged != null) {
                    (onEnabledChanged as () -> Any?).invoke()
                }
            }
            composerImpl.updateRememberedValue(updateValue)
        }
        composerImpl.end(false)
        val enableUpdate = updateValue as () -> Unit
        composerImpl.recordSideEffect(enableUpdate)

        composerImpl.startReplaceableGroup(-2068013981)
        // The owner is looked up in this order: the composition local, then the first view up the
        // parent chain that yields an owner, then the first ContextWrapper in the base-context
        // chain that is itself an owner. If none is found, the call below throws.
        var owner = composerImpl.consume(BackDispatcherLocals.localOwner) as OnBackPressedDispatcherOwner?
        composerImpl.startReplaceableGroup(1680121597)
        if (owner == null) {
            val view = composerImpl.consume(AndroidCompositionLocals_androidKt.f_2) as View
            owner = generateSequence(view, ViewParentLookup.next)
                    .mapNotNull(OwnerLookups.backDispatcherOwner)
                    .firstOrNull() as OnBackPressedDispatcherOwner?
        }
        composerImpl.end(false)
        if (owner == null) {
            var found: Context? = null
            var candidate = composerImpl.consume(AndroidCompositionLocals_androidKt.b_4) as Context?
            while (candidate is ContextWrapper) {
                if (candidate is OnBackPressedDispatcherOwner) {
                    found = candidate
                    break
                }
                candidate = (candidate as ContextWrapper).baseContext
            }
            owner = found as OnBackPressedDispatcherOwner?
        }
        composerImpl.end(false)
        if (owner == null) {
            throw IllegalStateException(
                    "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner",
            )
        }
        val dispatcher = owner.backDispatcher()

        val lifecycleOwner = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner())
                as LifecycleOwner2
        // The effect is keyed on the lifecycle owner and the dispatcher. It adds the callback for
        // that lifecycle and returns a BackHandlerDisposable wrapping the callback.
        Effects.BackHandlerEffect(lifecycleOwner, dispatcher, { _: EffectScope ->
            dispatcher.addCallback(lifecycleOwner, backCallback)
            BackHandlerDisposable(backCallback)
        }, composerImpl)
    }

    val scope = composerImpl.endRestartGroup() ?: return
    val finalEnabled = isEnabled
    // The restart passes changed or 1. Bit 0 lies inside the 0x5b mask, so a restarted call never
    // takes the skip branch.
    scope.updateBlock = { nextComposer: Composer?, _: Int ->
        BackHandler(changed or 1, defaults, nextComposer, onBack, finalEnabled)
    }
}
