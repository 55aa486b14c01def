package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.ralvevan.facerrel.renderer.BitmapCapturer
import com.ralvevan.facerrel.renderer.CaptureError
import com.ralvevan.facerrel.renderer.FaceRendererController
import com.ralvevan.facerrel.renderer.FaceRendererCore
import com.ralvevan.facerrel.renderer.WatchfaceRendererHostView
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.coroutines.resume

/**
 * Captures the pixels of [container], through PixelCopy when [animate] is set and through the
 * watchface renderer otherwise, and waits for the result.
 */
internal suspend fun prepareTransitionCoroutine(
    animate: Boolean,
    activity: ComponentActivity,
    container: ViewGroup,
    onCopied: ResultBox<Bitmap>,
    renderer: FaceRendererController,
    host: WatchfaceRendererHostView?,
    binding: FaceRendererCore.Binding?
): BitmapCapturer.CaptureResult? {
    if (animate) {
        // Secure windows cannot be copied.
        if (container.isAttachedToWindow && container.isShown && container.width > 0 && container.height > 0 &&
            (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) == 0
        ) {
            val location = IntArray(2)
            container.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val right = container.width + left
            val bottom = container.height + location[1]
            val rect = Rect(left, top, right, bottom)
            return suspendCancellableCoroutine { cont ->
                val bitmap = Bitmap.createBitmap(container.width, container.height, Bitmap.Config.ARGB_8888)
                try {
                    PixelCopy.request(
                        activity.window,
                        Rect(rect),
                        bitmap,
                        PixelCopyListener(cont, { copied: Bitmap -> onCopied.value = copied }, bitmap, rect),
                        AiCreationDetailTransition.mainHandler
                    )
                } catch (e: IllegalArgumentException) {
                    bitmap.recycle()
                    cont.resume(null)
                }
            }
        }
        return null
    }

    return suspendCancellableCoroutine { cont ->
        var attachment: FaceRendererCore.Attachment? = null
        val core = renderer.core
        val capturer = BitmapCapturer(core)
        val window: Window = activity.window
        requireNotNull(host)
        requireNotNull(binding)
        val lifecycle = activity.lifecycle
        val onResult = BitmapResultCallback(cont, onCopied)
        check(Looper.myLooper() == Looper.getMainLooper())
        FaceRendererCore.ensureReady()
        val lease = host.lease
        if (lease != null) {
            val sessionId: UUID? = core.sessionId
            if (sessionId != null) {
                attachment = FaceRendererCore.Attachment(WeakReference(host), binding, lease, sessionId, core.generation)
                if (!core.tryAttach(attachment)) {
                    attachment = null
                }
            }
        }

        val cancelable: BitmapCapturer.Cancelable
        if (attachment != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val session = capturer.Session(window, container, host, attachment, lifecycle, onResult)
            cancelable = session
            val sessionWindow = session.windowRef.get()
            if (sessionWindow != null && !sessionWindow.isFloating &&
                (sessionWindow.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) == 0
            ) {
                session.bounds = session.computeBounds()
                if (session.bounds == null) {
                    session.fail(CaptureError.Reason.INVALID_GEOMETRY)
                } else {
                    val view: View? = session.containerRef.get()
                    if (view == null) {
                        session.fail(CaptureError.Reason.SOURCE_UNAVAILABLE)
                    } else {
                        session.lifecycleRef.get()?.addObserver(session)
                        view.addOnAttachStateChangeListener(session)
                        val viewTreeObserver: ViewTreeObserver = view.viewTreeObserver
                        session.observerRef = WeakReference(viewTreeObserver)
                        view.viewTreeObserver.addOnDrawListener(session)
                        session.handler.postDelayed(session.timeoutCheck, 1000L)
                        view.invalidate()
                    }
                }
            } else {
                session.fail(CaptureError.Reason.UNSUPPORTED_WINDOW)
            }
        } else {
            onResult(BitmapCapturer.CaptureResult.Failure(CaptureError.Reason.NOT_READY))
            cancelable = BitmapCapturer.Cancelable { }
        }
        cont.invokeOnCancellation(RecycleResultAction(cancelable))
    }
}
