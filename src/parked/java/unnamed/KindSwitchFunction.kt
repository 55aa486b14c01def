/*
 * Applies one of three actions chosen by kind and returns Unit. Kind 0 sets up a gesture callbacks
 * object from a modal sheet's drag offset. Kind 1 installs three plugins into an HTTP client
 * config. Any other kind opens the user profile screen for a string id.
 */
package unnamed

import android.content.Intent
import com.ralvevan.facerrel.ui.activities.UserProfileActivity

class KindSwitchFunction(target: Any?, kind: Int) : Function1<Any?, Any> {
    val target = target
    val kind = kind
    override fun invoke(p0: Any?): Any {
        return when (kind) {
            0 -> {
                (p0 as GestureCallbacks).onFling(

                    (target as ModalSheetState).anchoredDraggableState.offsetState.value()
                        .let {
                            val max = target.anchoredDraggableState.anchors().maxAnchor()
                            // The distance the sheet sits below its largest anchor, or zero when
                            // it is at or beyond that anchor.
                            if (it < max) max - it else 0f
                        }
                        .let { if (it > 0f) (Float.fromBits((p0.defaultValue and 0xffffffffL).toInt()) + it) / Float.fromBits((0xffffffffL and p0.defaultValue).toInt()) else 1.0f }
                )
                p0.setTransformOrigin(Origins.pack(
                    0.5f,
                    0.0f
                ))
                Unit
            }
            1 -> {
                (p0 as HttpClientConfig<*>).install(t40.c, RT(1))
                p0.install(cP1.e, hC1(target as PluginInstaller))
                p0.install(J91.c, IgnoreArgumentLambda.a)
                Unit
            }
            else -> {
                (target as UserListFragment).startActivity(
                    Intent(target.requireContext(), UserProfileActivity::class.java).apply {
                        // The argument must be a String; it is passed to the profile screen under
                        // this extra key.
                        putExtra("ParseUserMetaIDExtra", p0 as String)
                    }
                )
                Unit
            }
        }
    }
}
