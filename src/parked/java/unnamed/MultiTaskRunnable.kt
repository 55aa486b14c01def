/*
 * Runnable that carries several unrelated jobs, one per branch of run, each casting target and
 * argument to the types it needs. Branches activate an A/B experiment, push presentation state
 * into a field renderer's motion state, replace a pending camera options update, relay camera and
 * capture callbacks, and set view tags. A target or argument of the wrong type for the given
 * caseId fails with ClassCastException.
 */
package unnamed

import android.util.Log
import android.view.View
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.core.impl.DeferrableSurface
import com.google.firebase.abt.AbtException
import com.ralvevan.facerrel.ui.compose.aicreation.AiCreationFieldFxMotionState
import com.ralvevan.facerrel.ui.compose.aicreation.AiCreationFieldView
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several small tasks, chosen by [caseId], on [target] and [argument].
 */
class MultiTaskRunnable(
    val caseId: Int,
    val target: Any,
    val argument: Any?,
) : Runnable {

    override fun run() {
        // Ids 0 to 6 pick their own branches, and every other id, including negative ones, runs
        // the view-tagging branch.
        when (caseId) {
            0 -> {
                val payload = argument as ExperimentPayload
                val activator = target as ExperimentActivator
                try {
                    payload.toString()
                    val client = activator.abTesting
                    val info = ExperimentInfo(
                        payload.experimentId(),
                        payload.variantId(),
                        payload.triggerEvent(),
                        Date(payload.startTimeMillis()),
                        payload.triggerTimeoutMillis(),
                        payload.timeToLiveMillis()
                    )
                    // Runs before validation and activation; an AbtException from any of these
                    // steps is only logged.
                    client.checkAnalyticsAvailable()
                    ExperimentInfo.validate(info.toStringMap())
                    val experiments = ArrayList<ExperimentInfo>()
                    val map = info.toStringMap()
                    // The full map was validated, but the trigger event is dropped from the copy
                    // that gets activated.
                    map.remove("triggerEvent")
                    experiments.add(ExperimentInfo.fromMap(map))
                    client.activateExperiments(experiments)
                } catch (e: AbtException) {
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + e.message)
                }
            }
            1 -> {
                val fieldRenderer: AiCreationFieldView.FieldRenderer = (target as AiCreationFieldView).renderer
                val presentation = argument as AiCreationFieldView.Presentation
                // A paused renderer is left untouched: nothing is copied and rendering is not
                // restarted.
                if (!fieldRenderer.paused) {
                    val aiCreationFieldFxMotionState: AiCreationFieldFxMotionState = fieldRenderer.motion
                    val working = presentation.working
                    aiCreationFieldFxMotionState.isExiting = working
                    aiCreationFieldFxMotionState.isCompleted = presentation.completed
                    aiCreationFieldFxMotionState.isIdle = presentation.visible
                    val z = presentation.reduceMotion
                    aiCreationFieldFxMotionState.isPaused = z
                    aiCreationFieldFxMotionState.isLooping = presentation.idle
                    aiCreationFieldFxMotionState.time = presentation.motionSpeed
                    // With reduceMotion set, amount is pinned to 1.0 while working and 0.0
                    // otherwise; without it, amount keeps its old value.
                    if (z) {
                        aiCreationFieldFxMotionState.amount = if (working) 1.0f else 0.0f
                    }
                    aiCreationFieldFxMotionState.startTime = null
                    fieldRenderer.restartRendering()
                }
            }
            2 -> {
                val completer = argument as SessionCoordinator.ResultSetter<Void>
                val controller = target as CaptureOptionsUpdater
                controller.pendingUpdate = true
                val exception = OperationCanceledException("Camera2CameraControl was updated with new options.")
                // A completer still waiting from an earlier update is failed with this exception
                // and replaced, so at most one completer is pending.
                val previous: SessionCoordinator.ResultSetter<Void>? = controller.pendingCompleter
                if (previous != null) {
                    previous.fail(exception)
                    controller.pendingCompleter = null
                }
                controller.pendingCompleter = completer
                // When inactive, pendingUpdate stays true and the new completer waits; no options
                // are resolved now.
                if (controller.isActive) {
                    val optionsSource = controller.optionsSource
                    // UpdaterRunnable with case 2 is attached as a listener to the launched
                    // options resolution and runs on the controller's executor.
                    FutureWrappers.shielded(SessionCoordinator.launch(OptionsResolver(optionsSource, 0)))
                        .addListener(UpdaterRunnable(controller, 2), controller.executor)
                    controller.pendingUpdate = false
                }
            }
            3 -> {
                (target as CameraAvailabilityRelay.CallbackEntry).callback.onCameraUnavailable(argument as String)
            }
            4 -> {
                (target as CaptureCallbacks.Forwarder).forward(argument as CaptureResultData)
            }
            5 -> {
                androidx.camera.core.impl.l.a((target as SessionSurfaceState).surfaces)
                val surface = argument as DeferrableSurface?
                if (surface != null) {
                    // Skipped for a null surface; the call on the surfaces list above runs either
                    // way.
                    surface.b()
                }
            }
            6 -> {
                // The sink is read from the reference when this runs, so it is whichever sink was
                // stored last.
                val source = target as EventSource
                ((argument as AtomicReference<*>).get() as EventSink).accept(SourceEvent(source))
            }
            else -> {
                val helper = target as androidx.constraintlayout.motion.widget.c
                val views = argument as Array<View>
                // -1 means no key; otherwise each view gets the current System.nanoTime under key
                // p.
                if (helper.p != -1) {
                    for (view in views) {
                        view.setTag(helper.p, System.nanoTime())
                    }
                }
                // With q set, that tag is cleared on each view; both keys can apply in one run.
                if (helper.q != -1) {
                    for (view in views) {
                        view.setTag(helper.q, null)
                    }
                }
            }
        }
    }
}
