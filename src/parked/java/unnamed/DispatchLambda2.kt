/*
 * Returns a value picked by the index fixed at construction, with each branch casting the stored
 * receiver to the type that index expects, so a mismatched receiver throws ClassCastException.
 * Indexes outside 0 to 5 take the first pending item from the list, which gives null when the list
 * is empty.
 */
package unnamed

import androidx.compose.ui.window.PopupLayout
import com.ralvevan.facerrel.ui.fragments.BaseWatchboxFragment
import java.security.cert.Certificate
import java.security.cert.X509Certificate

internal class DispatchLambda2(
    private val receiver: Any,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? = when(index) {
        0 -> {
            val builder = TrackedExerciseProto.newBuilder()
            val exercise = receiver as TrackedExercise
            val info = exercise.info.toProto()
            builder.s()
            TrackedExerciseProto.setInfo(builder.b as TrackedExerciseProto, info)
            val state = exercise.state.toProto()
            builder.s()
            TrackedExerciseProto.setState(builder.b as TrackedExerciseProto, state)
            builder.q() as TrackedExerciseProto
        }
        1 -> receiver as BaseWatchboxFragment
        2 -> (receiver as OptionLookup).lookup(LookupOption.SELECTED)
        3 -> receiver as ArrayList<*>
        // True only when the value read from the layout exists and is attached, and the popup
        // content size is set.
        4 -> (receiver as PopupLayout).let { layout ->
            PopupLayout.j(layout)?.takeIf { it.isAttached() } != null
                    && layout.popupContentSize != null
        }
        5 -> {
            // Throws NullPointerException when no handshake exists.
            val handshake = (receiver as SecureConnection).handshake!!
            (handshake.peerCertificates() as Iterable<Certificate>).map { it as X509Certificate }
        }
        else -> (receiver as ViewModelScope).pendingItems.removeFirstOrNull() as PendingItem?
    }
}
