/*
 * Wraps a target object and an integer kind into a no-argument function. Each invocation casts the
 * target to the type that kind expects and runs one fixed action on it. Nothing is cached, so
 * every call repeats the work. Any kind outside 0 to 13 falls through to the debug-mode check, so
 * the target must then be that activity. A target that does not match its kind throws
 * ClassCastException.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ralvevan.facerrel.renderer.RendererComponent
import com.ralvevan.facerrel.renderer.RendererFactory
import com.ralvevan.facerrel.tokenwallet.TokenWalletDeveloperActivity
import com.ralvevan.facerrel.ui.fragments.ComposeWatchboxFragment
import java.io.File
import kotlinx.coroutines.launch

class ActionInvoker(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // firstValue is evaluated before secondValue.
            13 -> (target as PairSource).run { Pair(firstValue(), secondValue()) }
            12 -> (target as qG2).let {
                // Returns null when the read value equals the fixed constant or cL2.e accepts it;
                // otherwise the value goes to it.a.b.
                if (it.c.value.a == 9205357640488583168L || cL2.e(it.c.value.a)) {
                    null
                } else {
                    it.a.b(it.c.value.a)
                }
            }
            // The callback runs only for its side effect, so the result is Unit.
            11 -> {
                (target as CallbackHolder).callback()
                Unit
            }
            10 -> (target as (UiEvent) -> Unit).invoke(UiEvent.Dismissed)
            9 -> (target as ContentHolder).content.get()
            8 -> (target as mz2).b(RendererComponent::class, null, null) as RendererComponent
            7 -> DiskCache(
                File((target as RendererFactory).appContext.cacheDir, "renderer-static-assets"),
                33_554_432L
            )
            6 -> (target as dc1).a.context.getSystemService("input_method") as InputMethodManager
            // A missing capability array is treated as empty, which gives false.
            5 -> ((target as S01).a.a(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) ?: intArrayOf()).any { it == 9 }
            // Both loads are launched in scope without waiting for them, so syncEvents is returned
            // before either finishes.
            4 -> (target as DrawerViewModel).run {
                scope.launch { loadWatchfacesFromWebService() }
                scope.launch { loadWatchfacesFromLocalWearSdk() }
                syncEvents
            }
            // Sets the page state to true and reports true.
            3 -> {
                (target as PageData).state.update(true)
                true
            }
            2 -> {
                (target as ComposeWatchboxFragment).purchasesViewModel.refresh(true)
                Unit
            }
            1 -> (target as View).findViewById<FloatingActionButton>(2131362566)
            0 -> DeferredValue.create((target as DeferredValue).input)
            else -> TokenWalletDeveloperActivity.DebugModeChecker.isDebugModeEnabled(target as TokenWalletDeveloperActivity)
        }
}
