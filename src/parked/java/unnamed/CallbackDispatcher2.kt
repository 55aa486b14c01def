/*
 * Acts as one function object that routes a single argument to one of fifteen branches chosen by
 * id: ids 0 to 13 each have their own branch, and any other id binds a lookup key into a
 * statement. Each branch casts target and arg to the types it expects, so pairing an id with the
 * wrong values fails at call time with a cast error. Most branches return Unit, while ids 9 and 10
 * return whatever their mapper returns.
 */
package unnamed

import android.util.Log
import android.widget.TextView
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

/**
 * Holds several single-argument callbacks in one class; [id] selects the callback and
 * [target] is the value it captured.
 */
class CallbackDispatcher2(
    val target: Any?,
    val id: Int
) : (Any?) -> Any? {

    /**
     * The suppression is needed because casts to function types such as (String) -> Any? cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (id) {
            0 -> {
                // arg must be a List; if target is null, the safe call skips storing it.
                val list = arg as List<*>
                (target as StateHolder?)?.setValue(list)
                Unit
            }
            1 -> {
                val handler = target as DisabledHandler?
                arg as HandlerInput?
                handler!!
                throw NullPointerException()
            }
            2 -> {
                (target as (String) -> Any?).invoke(arg as String)
                Unit
            }
            3 -> {
                val scope = arg as LayerScope
                val progress = ((target as AnimatedValue).current() as Number).toFloat()
                val scaled = ScaleMath.scaledSize(scope, progress)
                val base = ScaleMath.baseSize(scope, progress)
                // Scale is the ratio of scaled to base size at the current animation progress,
                // with base 0 falling back to 1 to avoid dividing by zero; for example, scaled 30
                // and base 20 give 1.5.
                scope.setScale(if (base == 0.0f) 1.0f else scaled / base)
                scope.setOrigin(ScaleMath.center)
                Unit
            }
            4 -> {
                val runner = target as RecompositionRunner
                val cause = arg as Throwable?
                val cancellation = ExceptionFactory.cancellation("Recomposer effect job completed", cause)
                // The job check and the state change happen under stateLock, so they can't
                // interleave with other code holding that lock. A live job moves the state to
                // ShuttingDown, is cancelled with the wrapped cause, drops pending work and gets a
                // completion handler. Without a job, the cancellation is stored as closeCause and
                // the state goes straight to ShutDown.
                synchronized(runner.stateLock) {
                    val job = runner.runnerJob
                    if (job != null) {
                        runner.state.setValue(RecompositionRunner.State.ShuttingDown)
                        job.cancel(cancellation)
                        runner.pendingWork = null
                        job.invokeOnCompletion(RunnerCallbacks(2, runner, cause))
                    } else {
                        runner.closeCause = cancellation
                        runner.state.setValue(RecompositionRunner.State.ShutDown)
                    }
                }
                Unit
            }
            5 -> {
                val event = arg as SinkEvent
                (target as EventSink).accept(event)
                Unit
            }
            6 -> {
                // error may be null; the TextView, which may also be null, is only printed into
                // the warning text.
                val error = arg as Throwable?
                Log.w(
                    ViewBinder::class.java.simpleName,
                    "Encountered an Exception while attempting to bind view [" + (target as TextView?) + "]; aborting.",
                    error
                )
                Unit
            }
            7 -> {
                // The item is placed at offset 0, 0 in the given scope.
                PlacedItem.Scope.place(arg as PlacedItem.Scope, target as PlacedItem, 0, 0)
                Unit
            }
            8 -> {
                (arg as (ActionTarget) -> Any?).invoke(target as ActionTarget)
                Unit
            }
            9 -> {
                val cursor = arg as QueryCursor
                // Columns 0 and 1 must be non-null; a null makes !! throw before the mapper runs.
                val first = cursor.getString(0)!!
                val second = cursor.getString(1)!!
                (target as TwoColumnMapper).invoke(first, second)
            }
            10 -> {
                val cursor = arg as QueryCursor
                val first = cursor.getString(0)!!
                val second = cursor.getString(1)!!
                // Column 2 is read as a Boolean and must also be non-null.
                val flag = cursor.getBoolean(2)!!
                (target as ThreeColumnMapper).invoke(first, second, flag)
            }
            11 -> {
                val platform = arg as Platform
                val viewModel = (target as WatchfaceDetailActivity).getDetailViewModel()
                val watchface = viewModel.selectedWatchface
                // Nothing is launched without a selected watchface; otherwise a
                // PlatformSelectionTask runs in the view model's scope.
                if (watchface != null) {
                    Coroutines.launch(viewModel.scope, null, null, PlatformSelectionTask(viewModel, watchface, platform, null), 3)
                }
                Unit
            }
            12 -> {
                val comment = arg as Comment
                val viewModel = target as CommentsViewModel
                val watchfaceId = viewModel.watchfaceId
                if (watchfaceId == null) {
                    val logger = viewModel.logger
                    val severity = LogSeverity.Error
                    // The error is written only when the logger's minimum severity is Error or
                    // lower; either way, a missing watchfaceId means no delete is launched.
                    if (logger.config.minSeverity().compareTo(severity) <= 0) {
                        logger.log(severity, logger.tag(), "deleteComment called before loadInitial; missing watchfaceId", null)
                    }
                } else {
                    Coroutines.launch(viewModel.scope, null, null, DeleteCommentTask(viewModel, watchfaceId, comment, null), 3)
                }
                Unit
            }
            13 -> {
                val value = arg as Int
                (target as IntHolder).update(value)
                Unit
            }
            else -> {
                // Any id outside 0..13 lands here and binds the lookup key at parameter index 0.
                val statement = arg as StatementBinder
                statement.bindString(0, (target as LocalQueries.LookupQuery).key)
                Unit
            }
        }
    }
}
