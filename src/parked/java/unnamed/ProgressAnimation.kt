/*
 * Draws a composition at a chosen progress inside Compose. ProgressAnimation gets a state from
 * Ud.a and hands DrawProgressAnimation a lambda that reads it, along with fixed rendering options.
 * DrawProgressAnimation keeps one drawable and one matrix across recompositions and copies the
 * options onto the drawable on every draw pass. It then picks the progress to show and renders the
 * drawable's layer through a matrix that scales and aligns the composition into the available
 * space. When async updates are on, drawing holds the drawable's semaphore, and a progress update
 * may be queued afterwards.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import android.graphics.Matrix
import android.graphics.Typeface

@Composable
fun ProgressAnimation(
    composition: vV1?,
    modifier: d62 = d62.a.a,
    isPlaying: Boolean = true,
    iterations: Int = 1,
    maintainOriginalImageBounds: Boolean = false,
) {
    val animationState = Ud.a(composition, isPlaying, iterations, null)
    // The lambda reads animationState.value only when called, which happens inside the drawing
    // block rather than during composition. It is rebuilt only when animationState changes.
    val progress = remember(animationState) { { animationState.value } }

    DrawProgressAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier,
        outlineMasksAndMattes = false,
        applyOpacityToLayers = false,
        applyShadowToLayers = true,
        enableMergePaths = false,
        renderMode = cQ2.AUTOMATIC,
        maintainOriginalImageBounds = maintainOriginalImageBounds,
        dynamicProperties = null,
        alignment = h6.a.e,
        contentScale = B40.a.b,
        clipToCompositionBounds = true,
        clipTextToBoundingBox = false,
        fontMap = null,
        asyncUpdates = ik.AUTOMATIC,
        safeMode = false,
    )
}

@Composable
fun DrawProgressAnimation(
    composition: vV1?,
    progress: () -> Float,
    modifier: d62,
    outlineMasksAndMattes: Boolean = false,
    applyOpacityToLayers: Boolean = false,
    applyShadowToLayers: Boolean = true,
    enableMergePaths: Boolean = false,
    renderMode: cQ2 = cQ2.AUTOMATIC,
    maintainOriginalImageBounds: Boolean = false,
    dynamicProperties: jW1? = null,
    alignment: h6 = h6.a.e,
    contentScale: B40 = B40.a.b,
    clipToCompositionBounds: Boolean = true,
    clipTextToBoundingBox: Boolean = false,
    fontMap: Map<String, Typeface>? = null,
    asyncUpdates: ik = ik.AUTOMATIC,
    safeMode: Boolean = false,
) {
    // Kept for the life of the composable; each draw pass reconfigures it instead of creating a
    // new one.
    val drawable = remember { iW1() }
    // Reused on every pass; reset() below clears the previous transform before it is rebuilt.
    val matrix = remember { Matrix() }
    // A new holder, starting at null, is created whenever composition changes.
    val setDynamicProperties: da2<jW1?> = remember(composition) { zV2.h(null) }

    // With no composition, or when its b() is zero, only nz.a(modifier) runs and nothing below is
    // drawn.
    if (composition == null || composition.b() == 0f) {
        nz.a(modifier)
        return
    }

    val bounds = composition.k
    val context = LocalContext.current
    qK.a(modifier.e(nV1(bounds.width(), bounds.height()))) {
        val canvas = p1().a()
        val compositionSize = qe3.a(bounds.width().toFloat(), bounds.height().toFloat())
        val intSize = Fm1.b(tY1.b(me3.d(c())), tY1.b(me3.b(c())))
        // Both scale factors come back packed in one Long: the high 32 bits hold the float bits of
        // scaleX and the low 32 bits those of scaleY.
        val scale = contentScale.a(compositionSize, c())
        val scaleX = Float.fromBits((scale shr 32).toInt())
        val scaleY = Float.fromBits((scale and 0xffffffffL).toInt())
        // For example, a 100 by 200 composition with scaleX 2 and scaleY 0.5 gives a scaled size
        // of 200 by 100, which alignment then places inside intSize.
        val scaledSize = Fm1.b(
            (scaleX * me3.d(compositionSize)).toInt(),
            (scaleY * me3.b(compositionSize)).toInt()
        )
        val offset = alignment.a(scaledSize, intSize, layoutDirection)
        matrix.reset()
        // The offset is packed the same way, with x in the high half and y in the low half.
        // Calling preTranslate before preScale means points are scaled first and then shifted by
        // the offset.
        matrix.preTranslate((offset shr 32).toInt().toFloat(), (offset and 0xffffffffL).toInt().toFloat())
        matrix.preScale(scaleX, scaleY)

        drawable.h(kW1.MergePathsApi19, enableMergePaths)
        drawable.e = safeMode
        drawable.N = renderMode
        drawable.e()
        drawable.d0 = asyncUpdates
        drawable.o(composition)
        // Compared by identity, so only a different map instance replaces the fonts and
        // invalidates.
        if (fontMap !== drawable.k) {
            drawable.k = fontMap
            drawable.invalidateSelf()
        }
        if (dynamicProperties !== setDynamicProperties.value) {
            if (setDynamicProperties.value != null) {
                throw NullPointerException()
            }
            if (dynamicProperties != null) {
                throw NullPointerException()
            }
            setDynamicProperties.value = dynamicProperties
        }
        // These settings reach the layer, and invalidate, only when they change; K, L and n below
        // are assigned on every pass without invalidating.
        if (drawable.J != outlineMasksAndMattes) {
            drawable.J = outlineMasksAndMattes
            drawable.t?.r(outlineMasksAndMattes)
        }
        drawable.K = applyOpacityToLayers
        drawable.L = applyShadowToLayers
        drawable.n = maintainOriginalImageBounds
        if (clipToCompositionBounds != drawable.o) {
            drawable.o = clipToCompositionBounds
            drawable.t?.L = clipToCompositionBounds
            drawable.invalidateSelf()
        }
        if (clipTextToBoundingBox != drawable.M) {
            drawable.M = clipTextToBoundingBox
            drawable.invalidateSelf()
        }

        // First marker known to the composition, if any
        var marker: dY1? = null
        for (name in iW1.h0) {
            marker = drawable.a_4.d(name)
            if (marker != null) {
                break
            }
        }
        // A found marker overrides the progress lambda unless drawable.b(context) is true, and in
        // that case progress() is never called.
        if (!drawable.b(context) && marker != null) {
            drawable.y(marker.b)
        } else {
            drawable.y(progress())
        }
        // Bounds stay at the composition's own size; scaling and placement come only from matrix.
        drawable.setBounds(0, 0, bounds.width(), bounds.height())

        val nativeCanvas = o8.a(canvas)
        val compositionLayer = drawable.t
        val drawableComposition = drawable.a_4
        // Nothing is drawn until the drawable has both a layer and a composition.
        if (compositionLayer != null && drawableComposition != null) {
            // A null d0 falls back to jD1.a before the comparison.
            val async = (drawable.d0 ?: jD1.a) == ik.ENABLED
            val executor = iW1.i0
            val semaphore = drawable.e0
            val updateProgressRunnable = drawable.f0
            val animator = drawable.b_4
            try {
                if (async) {
                    semaphore.acquire()
                    // Once the semaphore is held, progress is re-applied from animator.d() through
                    // drawable.y whenever drawable.z() is true.
                    if (drawable.z()) {
                        drawable.y(animator.d())
                    }
                }
                if (drawable.e) {
                    // Drawing errors are swallowed in safe mode
                    try {
                        val alpha = drawable.x
                        // O chooses the path. Either the canvas is saved, concatenated with
                        // matrix, drawn by drawable.m and restored, so the transform does not leak
                        // into later drawing, or the layer draws itself with matrix and alpha.
                        if (drawable.O) {
                            nativeCanvas.save()
                            nativeCanvas.concat(matrix)
                            drawable.m(nativeCanvas, compositionLayer)
                            nativeCanvas.restore()
                        } else {
                            compositionLayer.i(nativeCanvas, matrix, alpha, null)
                        }
                    } catch (e: Throwable) {
                    }
                } else {
                    val alpha = drawable.x
                    if (drawable.O) {
                        nativeCanvas.save()
                        nativeCanvas.concat(matrix)
                        drawable.m(nativeCanvas, compositionLayer)
                        nativeCanvas.restore()
                    } else {
                        compositionLayer.i(nativeCanvas, matrix, alpha, null)
                    }
                }
                // Cleared only when drawing completes; an interrupt, or an error thrown outside
                // safe mode, leaves c0 as it was.
                drawable.c0 = false
            } catch (e: InterruptedException) {
                // Interrupted while waiting for the draw lock; the lock is released below
            } finally {
                if (async) {
                    semaphore.release()
                    // If the layer's K differs from the animator's current value,
                    // updateProgressRunnable is queued on the shared executor rather than updating
                    // here.
                    if (compositionLayer.K != animator.d()) {
                        executor.execute(updateProgressRunnable)
                    }
                }
            }
        }
    }
}
