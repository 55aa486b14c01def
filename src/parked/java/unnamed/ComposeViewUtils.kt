/*
 * Caches one animator-duration-scale state per Context, and reads a CompositionController from a
 * view's composition-context tag. Each state is built once, under the map's lock. A flow block
 * combines the content resolver, the setting's URI, an observer on a main-looper handler and a
 * channel, and stateIn turns that flow into a state seeded with the current setting.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.compose.ui.R
import java.util.LinkedHashMap

/** Animator duration scale state, cached per context. */
@JvmField
val animatorDurationScales = LinkedHashMap<Context, AnimatorDurationScaleState>()

/**
 * Returns the [CompositionController] stored in this view's composition context tag,
 * or null if there is none.
 */
fun View.findCompositionContext(): CompositionController? =
    getTag(R.id.androidx_compose_ui_view_composition_context) as? CompositionController

fun obtainAnimatorDurationScale(context: Context): AnimatorDurationScaleState = synchronized(animatorDurationScales) {
    animatorDurationScales.getOrPut(context) {
        val resolver = context.contentResolver
        val animationScaleUri = Settings.Global.getUriFor("animator_duration_scale")
        val channel = ChannelFactory.create(-1)
        val handler = HandlerFactory.create(Looper.getMainLooper())
        val contentObserver = AnimatorScaleObserver(channel, handler)
        val block = AnimatorScaleFlowBlock(resolver, animationScaleUri, contentObserver, channel, context, null)
        // The initial value is read synchronously, and getFloat returns 1f when the global setting
        // is absent.
        FlowStates.stateIn(
            BlockFlow(block),
            CoroutineScopes.scope(),
            SharingStrategy(0),
            Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f)
        )
    }
}
