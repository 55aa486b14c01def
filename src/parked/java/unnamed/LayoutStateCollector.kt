/*
 * Relays layout values from the activity to a view and animates the resulting relayout. collect
 * builds a flow of Id4 values from owner.a and the activity and keeps, from each Id4, only its
 * first rT0. The result passes through A63.d before LayoutStateUpdater receives it. Each rT0 is
 * stored on the view reached through owner.d, and a bounds transition is started before the
 * relayout.
 */
package unnamed

import android.app.Activity
import android.view.animation.PathInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LayoutStateCollector(val owner: FoldingFeatureObserver, val activity: Activity) {

    suspend fun collect(coroutineScope: CoroutineScope) {
        val windowInfo = xE<Id4>(Bc4(owner.a, activity, null), EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
        val context = bX1.a
        // require throws IllegalArgumentException, with the context in the message, when bX1.a
        // carries a Job.
        require(context[Job] == null) { "Flow context cannot contain job in it. Had $context" }
        // Moves the upstream into the given context unless that context is empty
        val layoutInfo: Flow<Id4> =
            if (context != EmptyCoroutineContext) jY0.a.a(windowInfo, context, 0, null, 6) else windowInfo
        A63.d(
            WindowInfoFlow(
                layoutStateCollector = layoutInfo,
                owner = owner,
            )
        ).collect(LayoutStateUpdater(owner))
    }

    class LayoutStateUpdater(val owner: FoldingFeatureObserver) :
        FlowCollector<rT0> {
        override suspend fun emit(value: rT0) {
            // When owner.d is null, the value is dropped and no transition runs.
            val listener = owner.d

            listener?.run {
                `this$0`.apply {
                    M = value

                    // Bounds changes animate over 300 ms along a path curve with control points
                    // (0.2, 0) and (0, 1).
                    val transition = ChangeBounds().apply {
                        setDuration(300)
                        setInterpolator(PathInterpolator(0.2f, 0f, 0f, 1f))
                    }
                    // The transition is begun before requestLayout so that the layout change M
                    // causes is captured and animated rather than applied at once.
                    TransitionManager.beginDelayedTransition(this, transition)
                    requestLayout()
                }

            }
        }
    }

    class WindowInfoFlow(
        val layoutStateCollector: Flow<Id4>,
        val owner: FoldingFeatureObserver,
    ) : Flow<rT0> {
        /**
         * Each collect starts a new collection of the upstream flow, wrapping the given collector.
         */
        override suspend fun collect(collector: FlowCollector<rT0>) =
            layoutStateCollector.collect(WrappedWindowInfoCollector(collector, owner))
    }

    class WrappedWindowInfoCollector(
        val downstream: FlowCollector<rT0>,
        val foldings: FoldingFeatureObserver,
    ) : FlowCollector<Id4> {

        // Only the first rT0 of each layout info is passed on
        override suspend fun emit(value: Id4) {
                // When a holds no rT0, nothing is emitted for that value; for [x, r1, r2], only r1
                // reaches downstream.
                value.a.asSequence().filterIsInstance<rT0>().firstOrNull()
                    ?.let {
                        downstream.emit(it)
                    } 
        }
    }

}
