/*
 * Two-argument function whose behavior depends on kind. Kind 0 adds a FlagChange to the activity's
 * view model list of pending changes, kind 1 renders the Function0 as composable content, and any
 * other kind launches a RangeChangeBlock in a color swatch state's scope. The Function0
 * constructor always sets kind 1.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.FeatureFlagActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class CallbackFunction : Function2<Any?, Any?, Any?> {

    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Function0<*>) {
        this.kind = 1
        this.target = target
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Arguments are cast to the types each kind expects, so mismatched arguments throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            0 -> {
                val featureToggle = p1 as FeatureToggle
                val flag = p2 as Boolean
                val activity = target as FeatureFlagActivity
                val vmLazy = activity.viewModelLazy
                val viewModel = vmLazy.value as FeatureFlagViewModel
                viewModel.pendingChanges.add(FeatureFlagViewModel.FlagChange(featureToggle, flag))
                return Unit
            }
            1 -> {
                val firstVal = p1 as ComposerCompat
                // p2 is only type-checked; its value is not used.
                p2 as Int
                val fragment = (target as Function0<*>)
                val i = ChangedFlags.update(1)
                ComposableContent.render(i, firstVal, fragment)
                return Unit
            }
            else -> {
                val startValue = p1 as Float
                val endValue = p2 as Float
                val cssh = target as ColorSwatchStateImpl
                JobLauncher.launch(cssh.scope(), null, null, RangeChangeBlock(cssh, startValue, endValue, null), 3)
                // This branch returns true, where the other branches return Unit.
                return true
            }
        }
    }
}
