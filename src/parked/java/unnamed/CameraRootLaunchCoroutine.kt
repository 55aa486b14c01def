/*
 * Runs one camera-root gesture as a resumable state machine. It first waits for a press, then
 * gives ShortTapCoroutine 200 ms through scope.L0. A non-null result counts as a tap: it refreshes
 * the crop ratio for the display rotation and launches CameraLifecycleCoroutine and, if a scene is
 * present, MarkerAttachCoroutine. A null result counts as a hold: MarkerRotationCoroutine is
 * launched, TimeoutCoroutine waits up to 10 seconds, and ResetCaptureCoroutine runs afterwards.
 * The state field records which wait is pending, and gestureScope carries the pointer scope across
 * suspensions.
 */
package unnamed

import android.util.Rational
import android.view.View

@Se0(
    c = "com.example.app.ui.compose.looks.LooksCameraRootViewKt\$LooksCameraRootView\$4\$1\$1\$3\$3\$1\$1",
    f = "LooksCameraRootView.kt",
    l = [235, 238, 261],
    m = "invokeSuspend"
)
class CameraRootLaunchCoroutine(
    @JvmField val viewModel: ImageCaptureViewModel,
    @JvmField val lifecycleOwner: St1,
    @JvmField val view: View,
    @JvmField val coroutineScope: C90,
    @JvmField val sceneState: LookSceneState,
    @JvmField val controller: TransitionController,
    @JvmField val isRecording: XO1<Boolean>,
    completion: B80<Any?>?
) : lt2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run, 1 while waiting for the press, 2 during the 200 ms window, 3 during
     * the 10 second window. Any other value makes invokeSuspend throw.
     */
    @JvmField var state: Int = 0
    @JvmField var gestureScope: Any? = null

    /**
     * Each gesture gets a fresh instance that stores the pointer scope; invokeSuspend reads that
     * scope in state 0.
     */
    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        val coroutine = CameraRootLaunchCoroutine(
            viewModel, lifecycleOwner, view, coroutineScope, sceneState, controller, isRecording,
            completion as B80<Any?>
        )
        coroutine.gestureScope = value
        return coroutine as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as mA, p2 as B80<*>) as CameraRootLaunchCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        val state = this.state
        val coroutineScope = this.coroutineScope
        val controller = this.controller
        val viewModel = this.viewModel
        run pressed@{
            val scope: mA
            val upChange: Any?
            if (state == 2) {
                scope = gestureScope as mA
                ot2.b(result)
                upChange = result
            } else {
                // Resuming after the 10 second wait skips straight to the reset launch at the end.
                if (state == 3) {
                    ot2.b(result)
                    return@pressed
                } else if (state == 1) {
                    scope = gestureScope as mA
                    ot2.b(result)
                } else if (state == 0) {
                    ot2.b(result)
                    scope = gestureScope as mA
                    gestureScope = scope
                    this.state = 1
                    // The result of this wait is discarded; the code only needs the call to
                    // complete before the tap window starts.
                    if (t03.c(scope, null, this, 3) === suspended) {
                        return suspended
                    }
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A release within 200 ms counts as a short tap
                val shortTap = ShortTapCoroutine(2, null)
                // State and scope are saved before L0, so a suspended call resumes in the state 2
                // branch with the scope restored.
                gestureScope = scope
                this.state = 2
                upChange = scope.L0(200L, shortTap, this)
                if (upChange === suspended) {
                    return suspended
                }
            }
            if ((upChange as Rc2?) != null) {
                val display = view.display
                val rotation: Int
                if (display != null) {
                    rotation = display.rotation
                } else {
                    // A view that is not attached to a display falls back to rotation 0.
                    rotation = 0
                }
                val lifecycleOwner = this.lifecycleOwner
                val imageCapture = viewModel.imageCapture
                val previousRotation = imageCapture.l()
                // The ratio only changes when imageCapture.C(rotation) returns true and a ratio is
                // already set.
                if (imageCapture.C(rotation) && imageCapture.v != null) {
                    val previousDegrees = gY2.V(previousRotation)
                    // Example: gY2.V values of 0 and 270 give a delta of 270, so 4/3 becomes 3/4;
                    // values of 90 and 270 give 180, so the ratio stays 4/3.
                    val delta = Math.abs(gY2.V(rotation) - previousDegrees)
                    var ratio = imageCapture.v
                    // A quarter turn swaps the crop aspect ratio
                    if (delta != 90 && delta != 270) {
                        val numerator = ratio.numerator
                        val denominator = ratio.denominator
                        ratio = Rational(numerator, denominator)
                    } else if (ratio != null) {
                        val denominator = ratio.denominator
                        val numerator = ratio.numerator
                        ratio = Rational(denominator, numerator)
                    }
                    imageCapture.v = ratio
                }
                // Camera lifecycle work runs in the scope from O3.E(viewModel), while the marker
                // coroutine below uses the captured coroutineScope.
                rY2.l(O3.E(viewModel), null, null, CameraLifecycleCoroutine(viewModel, lifecycleOwner, null), 3)
                val scene = sceneState.value
                if (scene != null) {
                    rY2.l(coroutineScope, null, null, MarkerAttachCoroutine(scene, controller, null), 3)
                }
                // The tap path ends here and never reaches ResetCaptureCoroutine.
                return Unit
            }
            // Recording is launched as a separate coroutine, so this gesture can keep waiting for
            // the release.
            rY2.l(
                coroutineScope, null, null,
                MarkerRotationCoroutine(sceneState, viewModel, lifecycleOwner, view, controller, isRecording, null), 3
            )
            // Keep recording until the pointer is released, at most 10 seconds
            val release = TimeoutCoroutine(2, null)
            // The scope is not read again after this wait, so it is dropped before suspending.
            gestureScope = null
            this.state = 3
            if (scope.L0(10000L, release, this) === suspended) {
                return suspended
            }
        }
        // Runs once the 10 second wait finishes, whether it completed at once or resumed in state
        // 3.
        rY2.l(coroutineScope, null, null, ResetCaptureCoroutine(viewModel, controller, isRecording, null), 3)
        return Unit
    }
}
