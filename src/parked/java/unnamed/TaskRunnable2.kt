/*
 * Runnable whose kind picks one camera or surface task, with target and argument carrying its
 * inputs. The tasks attach a SurfaceTexture to a view's renderer, refresh the camera id list and
 * settle a result future, create an input surface for a camera session, or call a() on the given
 * objects.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.g
import androidx.camera.view.PreviewView
import com.ralvevan.facerrel.ui.compose.aicreation.AiCreationFieldView

class TaskRunnable2(kind: Int, obj: Any, obj2: Any?) : Runnable {
    /**
     * Set at construction. run casts target and argument to the types its kind expects and throws
     * ClassCastException on a mismatch.
     */
    val kind: Int
    val target: Any
    val argument: Any?

    public override fun run() {
        var i: Int
        when (kind) {
            0 -> {
                (target as AiCreationFieldView).renderer.attachSurfaceTexture(argument as SurfaceTexture)
                return
            }

            1 -> {
                val source: Camera2PresenceSource = target as Camera2PresenceSource
                val resolver: ResultFuture.Resolver = argument as ResultFuture.Resolver
                try {
                    // Kind 1 builds one CameraIdGroup per camera id, each holding a one-id list
                    // and null; e.g. two ids give two groups.
                    val cameraIds: Array<String> = source.cameraManager.getCameraIdList()
                    val arrayList: ArrayList<CameraIdGroup> = ArrayList<CameraIdGroup>(cameraIds.size)
                    i = 0
                    val length: Int = cameraIds.size
                    while (i < length) {
                        arrayList.add(
                            CameraIdGroup(
                                mutableListOf(
                                    *arrayOf<String>(
                                        cameraIds.get(i)
                                    )
                                ), null
                            )
                        )
                        i++
                    }
                    arrayList.joinToString()
                    source.updateState(arrayList, null as CameraUnavailableException?)
                    resolver.resolve(arrayList)
                } catch (e: CameraAccessExceptionCompat) {
                    val str2: String = "[FetchData] Failed to get camera list for refresh."
                    Log.e("Camera2PresenceSrc", str2, e)
                    val cameraUnavailableException: CameraUnavailableException =
                        CameraUnavailableException(e)
                    // On failure the state gets a null list and the error, and the future is
                    // rejected with that same exception instead of being left pending.
                    source.updateState(null as MutableList<CameraIdGroup?>?, cameraUnavailableException)
                    resolver.reject(cameraUnavailableException)
                }
                return
            }

            2 -> {
                val session: CameraSession = target as CameraSession
                // Kind 2 raises the count before the renderer checks, so a request is counted even
                // if a check then throws.
                session.inputSurfaceCount++
                val request: ResultEvent = argument as ResultEvent
                val renderer: GlRenderer = session.renderer
                // The renderer must be initialized and this must run on its GL thread, because the
                // new SurfaceTexture is created from a texture name in that GL context.
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)
                val isPrimary: Boolean = request.isPrimary
                val textureName: Int = if (isPrimary) renderer.primaryTextureName else renderer.secondaryTextureName
                val texture = SurfaceTexture(textureName)
                val resolution: Size = request.resolution
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                val listener = SurfaceResultListener(session, texture, surface)
                request.provideSurface(surface, session.executor, listener)
                // Only the secondary texture gets the session as its frame-available listener,
                // called on the session's handler; the primary texture is only stored.
                if (isPrimary) {
                    session.primaryTexture = texture
                } else {
                    session.secondaryTexture = texture
                    texture.setOnFrameAvailableListener(session, session.handler)
                }
                return
            }

            3 -> {
                (target as g).a()
                val other: g? = argument as g?
                other?.a()
                return
            }

            else -> {
                (target as PreviewView.a).`this$0`.m.a(argument as ResultEvent)
                return
            }
        }
    }

    init {
        this.target = obj
        argument = obj2
        this.kind = kind
    }
}
