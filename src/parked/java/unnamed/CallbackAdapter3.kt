/*
 * Adapts one Function1 to twelve behaviors chosen by kind; each branch casts target and the
 * argument to the types it expects, so a mismatched pair fails with ClassCastException. Kind 0 is
 * the largest. It turns an incoming drag amount into whole-pixel scrolling of a list state, either
 * shifting the existing layout or remeasuring it, then updates line prefetching and returns how
 * much was consumed. The other kinds hand the argument to the target: reading a result, toggling
 * follow state, building an analytics event, unpacking a size, placing a block, encoding a
 * message, setting a value, opening a profile, mapping a query row or binding a query argument.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import kotlin.math.abs

/**
 * Kind is fixed at construction and picks the branch on every invoke, while target is kept untyped
 * and cast inside that branch.
 */
class CallbackAdapter3(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // The incoming amount is negated here and negated back on return, so the caller
                // sees consumption in its own sign convention.
                var delta = -(o as Float)
                val state = target as ScrollListState
                // A drag toward an edge the state cannot move past is zeroed, so the call consumes
                // nothing and leaves scrollToBeConsumed alone.
                if (delta < 0.0f && !state.canScrollForward() || delta > 0.0f && !state.canScrollBackward()) {
                    delta = 0.0f
                } else {
                    // On entry, pending scroll must be within half a pixel, because the end of
                    // this branch clears any larger leftover; a bigger value means an earlier pass
                    // left the state inconsistent.
                    if (!(abs(state.scrollToBeConsumed) <= 0.5f)) {
                        InternalChecks.illegalState("entered drag with non-zero pending scroll")
                    }
                    state.scrollToBeConsumed += delta
                    // Amounts of half a pixel or less stay pending without layout work and build
                    // up over later calls until they pass 0.5.
                    if (abs(state.scrollToBeConsumed) > 0.5f) {
                        val pending = state.scrollToBeConsumed
                        // Rounds to whole pixels for the layout shift, e.g. pending -10.4 shifts
                        // by -10.
                        val lineDelta = Rounding.roundToInt(pending)
                        val current = state.layoutInfoState.value
                        // A null shift result routes to the remeasure path below instead of
                        // applying the copied layout.
                        var scrolled = current.copyWithScrollDelta(lineDelta, !state.hasLookahead)
                        if (scrolled != null) {
                            val lookahead = state.lookaheadLayoutInfo
                            // With a lookahead layout, both layouts must shift; if the lookahead
                            // shift fails, the main result is dropped too, so neither is applied
                            // alone.
                            if (lookahead != null) {
                                val lookaheadScrolled = lookahead.copyWithScrollDelta(lineDelta, true)
                                if (lookaheadScrolled != null) {
                                    state.lookaheadLayoutInfo = lookaheadScrolled
                                } else {
                                    scrolled = null
                                }
                            }
                        }
                        val prefetchState = state.prefetchState
                        val strategy = state.prefetchStrategy
                        if (scrolled != null) {
                            // The shifted layout is applied and then placement is invalidated, so
                            // items are placed again at the new offsets.
                            state.applyMeasureResult(scrolled, state.hasLookahead, true)
                            ScopeInvalidators.invalidate(state.placementScopeInvalidator)
                            // Consumed is the part of pending no longer left after the apply, e.g.
                            // pending -10 with 0 left gives -10.
                            val consumed = pending - state.scrollToBeConsumed
                            if (state.prefetchingEnabled) {
                                if (!scrolled.visibleItems().isEmpty()) {
                                    // Negative consumed means scrolling forward, e.g. -10 gives
                                    // forward true.
                                    val forward = consumed < 0.0f
                                    val line = PrefetchStrategy.lineToPrefetch(scrolled, forward)
                                    val item = PrefetchStrategy.itemToPrefetch(scrolled, forward)
                                    // Prefetching needs an item index inside the total count; at
                                    // either end of the list nothing is scheduled or marked.
                                    if (item >= 0 && item < scrolled.totalItemsCount()) {
                                        val lastLine = strategy.prefetchedLine
                                        val handles = strategy.handles
                                        // Work happens only when the line to prefetch changes; the
                                        // same line keeps its existing handles.
                                        if (line != lastLine && line >= 0) {
                                            // Handles are cancelled only on a change of direction;
                                            // in the same direction, the old handles are just
                                            // removed from the list without cancelling.
                                            if (strategy.wasScrollingForward != forward) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (i in 0 until size) {
                                                    (content[i] as ItemPrefetcher.Handle).cancel()
                                                }
                                            }
                                            strategy.wasScrollingForward = forward
                                            strategy.prefetchedLine = line
                                            handles.clear()
                                            val list = prefetchState.scheduleLinePrefetch(line)
                                            // New handles are appended after clearing, so the list
                                            // holds only the current line's requests.
                                            handles.addAll(handles.size, list)
                                        }
                                        if (forward) {
                                            val last = scrolled.visibleItems().last()
                                            // The item's main-axis size is read from its packed
                                            // size: the low 32 bits when vertical, the high 32
                                            // otherwise.
                                            val itemSize = (if (scrolled.orientation() == ScrollAxis.Vertical)
                                                last.packedSize() and 0xffffffffL
                                            else
                                                last.packedSize() shr 32).toInt()
                                            val spacing = scrolled.mainAxisSpacing()
                                            // Marks urgent when the space between the last item's
                                            // end and the viewport end is smaller than this
                                            // scroll, e.g. offset 900, size 100, spacing 8, end
                                            // 1000 leaves 8, and consumed -20 makes 8 < 20 true.
                                            if (ItemGeometry.mainAxisOffset(last, scrolled.orientation()) + itemSize + spacing -
                                                scrolled.viewportEndOffset() < -consumed
                                            ) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (i in 0 until size) {
                                                    (content[i] as ItemPrefetcher.Handle).markUrgent()
                                                }
                                            }
                                        } else {
                                            val first = scrolled.visibleItems().first()
                                            // Backward case: the hidden part before the first item
                                            // is compared with consumed, e.g. start 0 and first
                                            // offset -15 give 15.
                                            if (scrolled.viewportStartOffset() -
                                                ItemGeometry.mainAxisOffset(first, scrolled.orientation()) < consumed
                                            ) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (i in 0 until size) {
                                                    (content[i] as ItemPrefetcher.Handle).markUrgent()
                                                }
                                            }
                                        }
                                    }
                                }
                                // The previous delta is recorded whenever prefetching is on, even
                                // when no line was scheduled.
                                strategy.previousDelta = consumed
                            }
                        } else {
                            // Without a remeasurement object, the remeasure step is skipped, and
                            // consumed comes from whatever scrollToBeConsumed then holds.
                            state.remeasurement?.remeasure()
                            val consumed = pending - state.scrollToBeConsumed
                            // Prefetch decisions here use the layout read after remeasuring, with
                            // the same rules as the shift path above.
                            val info = state.currentLayoutInfo()
                            if (state.prefetchingEnabled) {
                                if (!info.visibleItems().isEmpty()) {
                                    val forward = consumed < 0.0f
                                    val line = PrefetchStrategy.lineToPrefetch(info, forward)
                                    val item = PrefetchStrategy.itemToPrefetch(info, forward)
                                    if (item >= 0 && item < info.totalItemsCount()) {
                                        val lastLine = strategy.prefetchedLine
                                        val handles = strategy.handles
                                        // Same rule as the shift path: a line change is needed,
                                        // and handles are cancelled only on a change of direction.
                                        if (line != lastLine && line >= 0) {
                                            if (strategy.wasScrollingForward != forward) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (i in 0 until size) {
                                                    (content[i] as ItemPrefetcher.Handle).cancel()
                                                }
                                            }
                                            strategy.wasScrollingForward = forward
                                            strategy.prefetchedLine = line
                                            handles.clear()
                                            val list = prefetchState.scheduleLinePrefetch(line)
                                            handles.addAll(handles.size, list)
                                        }
                                        if (forward) {
                                            val last = info.visibleItems().last()
                                            val itemSize = (if (info.orientation() == ScrollAxis.Vertical)
                                                last.packedSize() and 0xffffffffL
                                            else
                                                last.packedSize() shr 32).toInt()
                                            val spacing = info.mainAxisSpacing()
                                            // Same urgency test as the shift path, using the
                                            // remeasured layout's last item and viewport end.
                                            if (ItemGeometry.mainAxisOffset(last, info.orientation()) + itemSize + spacing -
                                                info.viewportEndOffset() < -consumed
                                            ) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (i in 0 until size) {
                                                    (content[i] as ItemPrefetcher.Handle).markUrgent()
                                                }
                                            }
                                        } else {
                                            val first = info.visibleItems().first()
                                            if (info.viewportStartOffset() -
                                                ItemGeometry.mainAxisOffset(first, info.orientation()) < consumed
                                            ) {
                                                val content = handles.content
                                                val size = handles.size
                                                for (i in 0 until size) {
                                                    (content[i] as ItemPrefetcher.Handle).markUrgent()
                                                }
                                            }
                                        }
                                    }
                                }
                                strategy.previousDelta = consumed
                            }
                        }
                    }
                    // A leftover above half a pixel is taken off the result and cleared, e.g.
                    // delta -10 with -3 left gives -7, and the method returns 7.
                    if (!(abs(state.scrollToBeConsumed) <= 0.5f)) {
                        delta -= state.scrollToBeConsumed
                        state.scrollToBeConsumed = 0.0f
                    }
                }
                -delta
            }
            // The argument is only cast, never read; the holder's result is returned.
            1 -> {
                o as Void?
                (target as ResultHolder).result
            }
            2 -> {
                val followState = o as FollowState
                val controller = target as FollowController
                val scope = controller.scope
                // Followed launches an unfollow and NotFollowed launches a follow for the user's
                // id; Pending does nothing, and any other state throws.
                if (followState is FollowState.Followed) {
                    val userId = followState.user.id
                    TaskLauncher.launch(scope, null, null, UnfollowTask(controller, userId, null), 3)
                } else if (followState is FollowState.NotFollowed) {
                    val userId = followState.user.id
                    TaskLauncher.launch(scope, null, null, FollowTask(controller, userId, null), 3)
                } else if (followState !is FollowState.Pending) {
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            3 -> {
                o as EventTrigger
                // The trigger is cast but unused; the event name depends only on whether the
                // target status is Changed.
                AnalyticsEvent(
                    if ((target as AiDictation.Status) is AiDictation.Status.Changed) "ai_creation_dictation_changed"
                    else "ai_creation_dictation_error",
                    null
                )
            }
            4 -> {
                // Only the low 32 bits of the packed value reach the target function.
                val value = ((o as PackedSize).packedValue and 0xffffffffL).toInt()
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(value)
                Unit
            }
            5 -> {
                // Places the target block at offset 0, 0 within the given placer.
                MeasuredBlock.Placer.place(o as MeasuredBlock.Placer, target as MeasuredBlock, 0, 0)
                Unit
            }
            6 -> {
                val json = o as JsonCodec
                val message = target as WatchMessage
                val encoded: String
                // Each message subtype is encoded with its own serializer; a subtype other than
                // the three listed throws.
                if (message is WatchMessage.Request) {
                    encoded = json.encodeToString(WatchMessage.Request.serializer(), message)
                } else if (message is WatchMessage.Response) {
                    encoded = json.encodeToString(WatchMessage.Response.serializer(), message)
                } else {
                    if (message !is WatchMessage.Event) {
                        throw NoWhenBranchMatchedException()
                    }
                    encoded = json.encodeToString(WatchMessage.Event.serializer(), message)
                }
                encoded
            }
            7 -> {
                val value = o as StateValue?
                (target as ObservableValue).setValue(value)
                Unit
            }
            8 -> {
                val userId = o as String
                val fragment: Fragment = target as UserListFragment
                // The user id goes into the activity intent under ParseUserMetaIDExtra, and the
                // fragment starts that activity.
                val intent = Intent(fragment.O0(), UserProfileActivity::class.java)
                intent.putExtra("ParseUserMetaIDExtra", userId)
                fragment.startActivity(intent)
                Unit
            }
            9 -> {
                val floatValue = o as Float
                (target as FloatTarget).update(floatValue)
                Unit
            }
            10 -> {
                val cursor = o as QueryCursor
                // Columns 0 to 6 are asserted non-null and throw NullPointerException on a null
                // value; column 9 may be null.
                val string = cursor.getString(0)!!
                val string1 = cursor.getString(1)!!
                val string2 = cursor.getString(2)!!
                val string3 = cursor.getString(3)!!
                val string4 = cursor.getString(4)!!
                val string5 = cursor.getString(5)!!
                val flag = cursor.getBoolean(6)!!
                val long1 = cursor.getLong(7)
                val long2 = cursor.getLong(8)
                val string6 = cursor.getString(9)
                (target as RowMapper)
                    .invoke(string, string1, string2, string3, string4, string5, flag, long1, long2, string6)
            }
            else -> {
                val statement = o as QueryStatement
                // The target's argument is bound at index 0 of the statement.
                statement.bind(0, (target as LocalQueries.SingleArgQuery).argument)
                Unit
            }
        }
    }
}
