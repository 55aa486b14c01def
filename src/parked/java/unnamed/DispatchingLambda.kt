/*
 * Acts as a single one-argument function whose branch is chosen by kind. Each branch casts target,
 * and often p1, to its own type, so a mismatched pairing throws ClassCastException. Some branches
 * run an action and return Unit. The rest return a value: an ad view, a converted offset, a
 * key-match Boolean, or the result of a three-argument callback fed from a cursor row. Any kind
 * outside 0 to 7 falls into the cursor branch.
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

/** One function object shared by several call sites; [kind] selects the behaviour. */
class DispatchingLambda(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (target as OnboardingRootActivity).showWatchConnection()
            Unit
        }
        1 -> {
            (target as MediaSelectionStateMachine).clearSelection()
            Unit
        }
        2 -> {
            val context = p1 as Context
            // The AdView is built from the passed context, configured from AdRef's size spec and
            // unit id, and returned to the caller.
            val view: BaseAdView = AdView(context)
            val ref = target as AdRef
            view.setAdSize(AdSize.b(ref.sizeSpec))
            view.setAdUnitId(ref.adUnitId)
            val builder = AdRequest.Builder()
            view.b(AdRequest(builder))
            view
        }
        3 -> {
            val edited = p1 as TextInputValue
            val text = edited.content.text
            val state = target as AppState
            // Only text that differs from the selected item's name resets the handle mode. It then
            // clears the saving flag if set, otherwise the error flag.
            if (text != state.selectedItem?.name) {
                state.handleMode.value = HandleMode.None
                if (state.isSavingState.value) state.isSavingState.value = false else state.hasError.value = false
            }
            // The offset reset, event dispatch and session invalidation run on every edit, whether
            // or not the text changed.
            val zero = TextRangeHelpers.zero
            state.setXOffset(zero)
            state.setYOffset(zero)
            state.onEvent(edited)
            state.activeSession.invalidate()
            Unit
        }
        4 -> {
            (target as ObserverCallback).invocationCount.incrementAndGet()
            Unit
        }
        5 -> {
            val offset = p1 as PackedOffset
            val lm = target as LazyLayoutProvider
            // Maps the packed offset from the provider's source space into its target space.
            PackedOffset(
                lm.convert(lm.sourceSpace, offset.packedValue, lm.targetSpace)
            )
        }
        6 -> {
            val drawArea = p1 as DrawArea
            // Half the height as radius gives fully rounded ends
            val radius = Float.fromBits((drawArea.size and 0xffffffffL).toInt()) / 2
            // The radius bits go into both 32-bit halves, so the x and y corner radii are equal.
            // For example, a height of 40f gives 20f in each half.
            val cornerRadius = (radius.toRawBits().toLong() shl 32) or (0xffffffffL and radius.toRawBits().toLong())
            drawArea.drawRoundRect(brush = target as FillBrush, cornerRadius = cornerRadius)
            Unit
        }
        7 -> {
            // Returns true when the entry key equals target, including when both are null.
            val entry = p1 as Map.Entry<*, *>
            (entry.key as String?) == (target as String?)
        }
        else -> {
            val cursor = p1 as QueryCursor
            // Column 0 must be non-null or !! throws. Columns 1 and 2 are passed on as getLong
            // returns them.
            val string = cursor.getString(0)!!
            (target as (String, Long?, Long?) -> Any?).invoke(
                string,
                cursor.getLong(1),
                cursor.getLong(2)
            )
        }
    }
}
