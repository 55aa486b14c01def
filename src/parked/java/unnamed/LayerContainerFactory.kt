package unnamed

import android.os.Build
import androidx.compose.ui.graphics.layer.view.ViewLayerContainer
import androidx.compose.ui.platform.AndroidComposeView

/**
 * Creates graphics layers, choosing the layer implementation by API level and falling back to
 * view-based layers when the native implementation cannot be created.
 */
class LayerContainerFactory(
    val ownerView: AndroidComposeView
) : LayerProvider {

    /**
     * Shared across all factories. After one native layer creation fails, every later acquireLayer
     * below API 29 goes straight to view-based layers.
     */
    companion object {
        /**
         * Whether the native layer implementation is used. Set to `false` once creating one
         * failed.
         */
        @JvmField
        var useNativeLayers = true
    }

    var viewLayerContainer: ViewLayerContainer? = null
    val lock = Any()

    /**
     * Callbacks registered with the application context.
     */
    val componentCallbacks = LayerCallbacks(this)
    var registered = false

    /**
     * Registers now only if already attached. The attach listener covers later attaches, and
     * registered prevents a second registration.
     */
    init {
        if (ownerView.isAttachedToWindow) {
            val context = ownerView.context
            if (!registered) {
                context.applicationContext.registerComponentCallbacks(componentCallbacks)
                registered = true
            }
        }
        ownerView.addOnAttachStateChangeListener(
            ComponentCallbacksRegistrar(this)
        )
    }

    /**
     * The released flag, checked under lock, makes repeated calls no-ops, so discard runs at most
     * once per layer.
     */
    override fun release(layer: LayerHandle) {
        synchronized(lock) {
            if (!layer.released) {
                layer.released = true
                layer.discard()
            }
        }
    }

    override fun acquireLayer(): LayerHandle {
        val layerHandle: LayerHandle
        synchronized(lock) {
            // API 29 and above always use Api29Layer and ignore useNativeLayers.
            if (Build.VERSION.SDK_INT >= 29) {
                LayerOwnerHelper.prepare(ownerView)
            }
            val impl = if (Build.VERSION.SDK_INT >= 29) {
                Api29Layer()
            } else if (useNativeLayers) {
                // If creating the native layer fails, disable it and fall back to the
                // ViewLayerContainer implementation
                try {
                    // Touch the class so it is loaded before it is constructed.
                    RenderNodeLayer.sInitialized
                    RenderNodeLayer(
                        ownerView,
                        AnimationDriver(),
                        LayerDrawScope()
                    )
                } catch (throwable: Throwable) {
                    useNativeLayers = false
                    // Touch the class so it is loaded before it is constructed.
                    ViewDebugManager.sInitialized
                    // One ViewLayerContainer is created lazily and appended to ownerView. All
                    // view-based layers from this factory share it.
                    var container = viewLayerContainer
                    if (container == null) {
                        val context = ownerView.context
                        container = ViewLayerContainer(context)
                        ownerView.addView(container, -1)
                        viewLayerContainer = container
                    }
                    ViewDebugManager(container)
                }
            } else {
                // Touch the class so it is loaded before it is constructed.
                ViewDebugManager.sInitialized
                var container = viewLayerContainer
                if (container == null) {
                    val context = ownerView.context
                    container = ViewLayerContainer(context)
                    ownerView.addView(container, -1)
                    viewLayerContainer = container
                }
                ViewDebugManager(container)
            }
            layerHandle = LayerHandle(impl)
        }
        return layerHandle
    }
}
