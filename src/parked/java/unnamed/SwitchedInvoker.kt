/*
 * Runs one of several actions picked by kind against target. Each branch casts target to the type
 * it needs, so a kind paired with the wrong target throws ClassCastException. Branches that only
 * act end with Unit, so invoke returns Unit rather than the call's result.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.ToggleButton

import com.ralvevan.facerrel.tokenwallet.TokenWalletActivity
import com.ralvevan.facerrel.ui.activities.MainActivity
import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment

import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

class SwitchedInvoker(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> { // open the help article on watch faces unavailable to sync
                (target as MessageListener).onMessage("https://help.watchfaces.example/hc/en-us/articles/13741934128411-Why-are-some-watch-faces-are-marked-as-unavailable-to-sync")
                Unit
            }
            // Returns the ToggleButton found under that view id, or null when the view has none.
            1 -> { // toggle button lookup
                (target as View).findViewById<ToggleButton?>(2131362234)
            }
            2 -> {
                (target as WatchfaceDetailFacade).refresh()
                Unit
            }
            // The coroutine is launched before the activity finishes, and the new Intent carries
            // CLEAR_TOP together with NEW_TASK.
            3 -> { // finish the host activity and start MainActivity on top
                val fragment = target as FeaturedStoreFragment
                val viewModel = fragment.viewModel
                launchCoroutineDefault(viewModel.scope, null, null, RegisterVersionMismatchCoroutine(viewModel, null), 3)
                val hostedActivity = fragment.N0()
                hostedActivity.finish()
                val i = Intent(fragment.e0(), MainActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.U0(i)
                Unit
            }
            4 -> { // wrap the current listing value
                val state = (target as AiCreationViewModel2).deviceListing.value as DeviceListing
                FlowCollectHelper.of(AiCreationViewModel2.ListingState(state))
            }
            // A null selection skips the call and wraps the fixed constant instead.
            5 -> { // position of the current coordinates, or the unspecified marker
                val selected = (target as RD1).f0.value as qo1?
                val offset = selected?.e0(0L) ?: 9205357640488583168L
                NV1(offset)
            }
            // Loading either class or finding the method throws if the extension is absent. The
            // return-type cast needs a parameterized type and runs before any check; && then stops
            // at the first failing test.
            6 -> { // checks that getDisplayFoldFeatures() is public and returns a List of DisplayFoldFeature
                val loader = target as rx2
                val extensionsClass = loader.a.loadClass("androidx.window.extensions.layout.SupportedWindowFeatures")
                val method = extensionsClass.getMethod("getDisplayFoldFeatures")
                val paramType = (method.genericReturnType as ParameterizedType).actualTypeArguments[0] as Class<*>
                method.modifiers.let { Modifier.isPublic(it) } && method.returnType == List::class.java &&
                    paramType == loader.a.loadClass("androidx.window.extensions.layout.DisplayFoldFeature")
            }
            7 -> { // SharingViewModel.cancelSharing
                (target as SharingViewModel).cancelSharing()
                Unit
            }
            // -1 is Activity.RESULT_OK, so the caller receives success before the activity
            // finishes.
            8 -> { // TokenWalletActivity setResult + finish
                val tokenWalletActivity = target as TokenWalletActivity
                tokenWalletActivity.setResult(-1)
                tokenWalletActivity.finish()
            }
            else -> { // launch on the view model scope and return its events
                // Every kind outside 0 to 8 lands here: it starts SyncSheetObserver on the view
                // model scope and returns stateEvents without waiting for it.
                val vm = target as WatchfaceDetailViewModel
                launchCoroutineDefault(vm.scope, null, null, SyncSheetObserver(null, vm), 3)
                vm.stateEvents
            }
        }
    }
}
