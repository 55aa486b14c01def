/*
 * Packs many small deferred actions into one callable: the integer kind picks a branch, and target
 * is cast to the type that branch needs. Callers pair a kind with a target, as
 * VideoBackgroundController does by wrapping kind 14 in a lazy value. Each call to invoke runs the
 * branch again. A target of the wrong type for its kind fails with ClassCastException, and any
 * kind above 17 falls through to the storefront fragment branch.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.ralvevan.facerrel.ui.activities.BrandedFullScreenVideoActivity
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import com.ralvevan.facerrel.ui.views.advertisement.InternalAdView
import java.util.ArrayList

class ActionThunk(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // Branches that only run a side effect return Unit, while kind 4 returns null.
        0 -> { MeasurementUpdates.process(target as Measurement); Unit }
        1 -> (target as BatteryState).watchTemperature / 10
        2 -> ImageLoader((target as BrandedFullScreenVideoActivity).imageViewLazy.value as ImageView)
        // The cast is nullable, so a missing view gives null, but a view of another type throws.
        3 -> (target as View).findViewById<View>(2131362352) as InternalAdView?
        4 -> { (target as ComponentActivity).reportFullyDrawn(); null }
        5 -> CheckUtils.fromString(target as String)
        6 -> { (target as NavigationListener).onNavigation(); Unit }
        7 -> {
            val ranges = DynamicRangeSet.from(
                (target as AppContextHolder).characteristicsLazy.value as CameraCharacteristicsHolder
            )
            StateChecks.check(
                "DynamicRangesCompat can only be converted to DynamicRangeProfiles on API 33 or higher.",
                Build.VERSION.SDK_INT >= 33
            )
            ranges.impl.toProfiles()
        }
        // Builds the kotlin.Unit descriptor as an object kind with no type arguments, and hands
        // the element setup to BuilderThunk kind 8.
        8 -> DescriptorBuilder.build(
            "kotlin.Unit",
            StructureKindType.ObjectKind,
            arrayOf<TypeDescriptor>(),
            BuilderThunk(target as ObjectTypeSerializer, 8)
        )
        9 -> {
            val activity: FragmentActivity = (target as OnboardingStepFragment).requireHostActivity()
            (activity as OnboardingRootActivity).advanceOnboarding()
            Unit
        }
        10 -> {
            // Stays null when there is no generated serializer, so DescriptorArrays.compact gets
            // null rather than an empty list.
            var descriptors: ArrayList<TypeDescriptor>? = null
            val generatedSerializer = (target as GeneratedDescriptor).generatedSerializer
            if (generatedSerializer != null) {
                val serializers = generatedSerializer.getUpstream()
                // Sized to the upstream count, with one descriptor per upstream serializer in the
                // same order; LatestAiCreationResponse's serializer, for example, has no upstream
                // serializers, which gives an empty list.
                val collected = ArrayList<TypeDescriptor>(serializers.size)
                for (serializer in serializers) {
                    collected.add(serializer.getDescriptor())
                }
                descriptors = collected
            }
            DescriptorArrays.compact(descriptors)
        }
        11 -> WindowExtensionsLoader.loadExtensions(target as WindowExtensionsLoader)
        // When onAction is null nothing runs, but Unit is still returned.
        12 -> { (target as OnboardingController).onAction?.invoke(); Unit }
        13 -> (target as StateHolder<*>).value as ScreenState?
        14 -> MediaController(target as Context)
        15 -> {
            val viewModel = target as TabsViewModel
            // Starts the startup, sync and watch tasks on the view model's scope, then returns
            // tabsState at once without waiting for them.
            CoroutineLaunchers.launchDefault(viewModel.scope, null, null, TabsStartupTask(viewModel, null), 3)
            val syncTask = TabsSyncTask(viewModel, null)
            val scope = viewModel.scope
            CoroutineLaunchers.launchDefault(scope, null, null, syncTask, 3)
            CoroutineLaunchers.launchDefault(scope, null, null, TabsWatchTask(viewModel, null), 3)
            viewModel.tabsState
        }
        16 -> (target as WatchfaceDetailViewModel).detailState
        17 -> { (target as ActionHolder).action.invoke(); Unit }
        else -> {
            val fragment = target as FeaturedStoreFragment2
            // Only when a page may load are the event sent, the flag set and the page loaded, in
            // that order; otherwise a short toast shows a string resource.
            if (FeaturedStoreFragment2.canLoadPage(fragment)) {
                fragment.eventSink.send(StoreEvent.PageRequested)
                fragment.pageRequested = true
                fragment.binding.webView.loadUrl("https://links.example/lite_production")
            } else {
                Toast.makeText(fragment.requireHostContext(), fragment.stringResource(2131886774), 0).show()
            }
            Unit
        }
    }
}
