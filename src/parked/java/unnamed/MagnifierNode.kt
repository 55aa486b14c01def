/*
 * Drives a platform magnifier from a Compose modifier node. It tracks the node's position in root
 * coordinates, adds the caller's source center, and then shows, moves or dismisses a magnifier
 * built by the factory. updateMagnifier runs inside observeReads, so any change to state it reads,
 * such as the layout coordinates, calls it again. Each draw signals a coroutine started on attach,
 * which waits one frame and then calls c() on the current magnifier.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.node.requireView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Modifier node for implementing magnifiers.
 */
class MagnifierNode(
    var sourceCenter: Density.() -> Offset,
    var onSizeChanged: ((DpSize) -> Unit)?,
    var zoom: Float,
    var useTextureView: Boolean,
    var size: DpSize,
    var cornerRadius: Dp,
    var elevation: Dp,
    var clippingEnabled: Boolean,
    var platformMagnifierFactory: Db2,
) : Modifier.Node(), DrawModifierNode, GlobalPositionAwareModifierNode, SemanticsModifierNode,
    ObserverModifierNode {
    /**
     * The view that currently hosts the magnifier.
     */
    var view: View? = null

    /**
     * The density is cached from the node on first need and reused by later updates and
     * recreations.
     */
    var density: Density? = null

    /**
     * The platform magnifier currently shown, if any.
     */
    var magnifier: Cb2? = null

    var anchorPositionInRootState: State<Offset>? = null

    /**
     * The last magnifier size reported to [onSizeChanged].
     */
    var previousSize: IntSize? = null

    /**
     * Signalled after each draw so the magnifier's content can be refreshed.
     */
    var drawSignalChannel: Channel<Unit>? = null

    /**
     * neverEqualPolicy makes every positioning callback invalidate the readers, even when the same
     * coordinates object is passed again.
     */
    val layoutCoordinates = mutableStateOf<LayoutCoordinates?>(null, neverEqualPolicy())

    /**
     * The source center in root coordinates. When unspecified the magnifier is dismissed.
     */
    var sourceCenterInRoot: Offset = Offset.Unspecified

    override fun SemanticsPropertyReceiver.applySemantics() {
        // This exposes the current root-space center through semantics; the lambda reads the field
        // when it is called, not when the semantics are built.
        this[SD1.a] = { sourceCenterInRoot }
    }

    override fun onAttach() {
        // This runs the first update and sets up read observation before the draw loop starts.
        onObservedReadsChanged()
        drawSignalChannel = Channel()
        // UNDISPATCHED runs the loop at once, up to its first receive.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            while (true) {
                drawSignalChannel?.receive()
                if (magnifier != null) {
                    // Wait for the next frame before refreshing the magnifier's content.
                    withFrameMillis { }
                    magnifier?.c()
                }
            }
        }
    }

    override fun onDetach() {
        magnifier?.dismiss()
        magnifier = null
    }

    val anchorPositionInRoot: Offset
        get() {
            if (anchorPositionInRootState == null) {
                anchorPositionInRootState = derivedStateOf {
                    layoutCoordinates.value?.let { if (it.isAttached) it.positionInRoot() else null }
                        ?: Offset.Unspecified
                }
            }
            return anchorPositionInRootState?.value ?: Offset.Unspecified
        }

    /**
     * Dismisses the current magnifier and creates a new one with the current settings.
     */
    fun recreateMagnifier() {
        // The old instance is dismissed before the factory is asked for a new one, so the field
        // holds at most one magnifier.
        magnifier?.dismiss()
        val currentView = view ?: requireView()
        view = currentView
        val currentDensity = density ?: requireDensity()
        density = currentDensity
        magnifier = platformMagnifierFactory.b(
            currentView,
            useTextureView,
            size,
            cornerRadius,
            elevation,
            clippingEnabled,
            currentDensity,
            zoom,
        )
        updateSizeIfNecessary()
    }

    /**
     * Shows the on-screen magnifier OR updates the position of the current instance of the magnifier
     * OR dismisses the visible magnifier.
     */
    fun updateMagnifier() {
        val currentDensity = density ?: requireDensity().also { density = it }
        val sourceCenterOffset = sourceCenter.invoke(currentDensity)
        if (sourceCenterOffset.isSpecified && anchorPositionInRoot.isSpecified) {
            // For example, an anchor at (100, 200) and a source offset of (20, 5) give a center of
            // (120, 205).
            sourceCenterInRoot = anchorPositionInRoot + sourceCenterOffset
            if (magnifier == null) {
                recreateMagnifier()
            }
            magnifier?.b(sourceCenterInRoot, Offset.Unspecified, zoom)
            updateSizeIfNecessary()
            return
        }
        // If either offset is unspecified, the center is cleared and the magnifier dismissed, but
        // the field is kept, so a later valid update reuses the same instance.
        sourceCenterInRoot = Offset.Unspecified
        magnifier?.dismiss()
    }

    /**
     * Notifies [onSizeChanged] when the size of the magnifier changes.
     */
    fun updateSizeIfNecessary() {
        val currentMagnifier = magnifier ?: return
        val currentDensity = density ?: return
        // The magnifier's a() value is compared with the last one reported, so onSizeChanged fires
        // only when it changes, converted to DpSize with the cached density.
        if (currentMagnifier.a() != previousSize) {
            onSizeChanged?.invoke(currentDensity.toDpSize(currentMagnifier.a().toSize()))
            previousSize = currentMagnifier.a()
        }
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        layoutCoordinates.value = coordinates
    }

    override fun onObservedReadsChanged() {
        observeReads { updateMagnifier() }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        // trySend does not suspend; on this rendezvous channel it succeeds only if the loop is
        // waiting in receive, so draws made during the frame wait are dropped, not queued.
        drawSignalChannel?.trySend(Unit)
    }
}
