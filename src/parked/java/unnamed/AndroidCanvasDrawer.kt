/*
 * Implements CanvasState by passing each drawing, clipping and transform call to an
 * android.graphics.Canvas held in a public mutable field. Points, offsets and sizes arrive packed
 * into a Long, with the first component in the high 32 bits and the second in the low 32 bits.
 * Points carry float bits, while bitmap offsets and sizes carry ints. save, saveLayer and restore
 * map straight onto the canvas save stack, so callers must pair them as they would on a Canvas.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Region

class AndroidCanvasDrawer : CanvasState {

    /**
     * Target of every call; it starts as CanvasProvider.placeholderCanvas, and because it is a
     * public field the owner can point it at another canvas between draws.
     */
    @JvmField
    var canvas: Canvas = CanvasProvider.placeholderCanvas
    /**
     * srcRect and dstRect are reused by drawBitmapRect, so repeated bitmap draws do not allocate
     * new Rects.
     */
    @JvmField
    var srcRect: Rect? = null
    @JvmField
    var dstRect: Rect? = null

    override fun scale(
        scaleX: Float,
        scaleY: Float,
    ) {
        canvas.scale(scaleX, scaleY)
    }

    override fun drawCircle(
        radius: Float,
        center: Long,
        paint: PaintWrapper
    ) {
        // The packed center holds x in the high 32 bits and y in the low 32 bits
        canvas.drawCircle(
            Float.fromBits((center shr 32).toInt()),
            Float.fromBits((center and 0xffffffffL).toInt()),
            radius,
            paint.paint
        )
    }

    override fun drawPath(
        path: PathSource,
        paint: PaintWrapper
    ) {
        // Only a ShapeBuilder exposes an android.graphics.Path; any other PathSource throws
        // UnsupportedOperationException and nothing is drawn.
        if (path is ShapeBuilder) {
            canvas.drawPath(path.path, paint.paint)
        } else {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
    }

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: PaintWrapper
    ) {
        canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint.paint)
    }

    override fun drawLine(
        start: Long,
        end: Long,
        paint: PaintWrapper
    ) {
        // Each coordinate is restored with Float.fromBits; for example, a start that packs 1.5f
        // high and 2f low draws from (1.5, 2).
        canvas.drawLine(
            Float.fromBits((start shr 32).toInt()),
            Float.fromBits((start and 0xffffffffL).toInt()),
            Float.fromBits((end shr 32).toInt()),
            Float.fromBits((end and 0xffffffffL).toInt()),
            paint.paint
        )
    }

    override fun clipPath(
        path: PathSource
    ) {
        // Same ShapeBuilder requirement as drawPath; the new clip is the intersection of the
        // current clip and the path.
        if (path is ShapeBuilder) {
            canvas.clipPath(path.path, Region.Op.INTERSECT)
        } else {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
    }

    override fun clipRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        clipOp: Int
    ) {
        // clipOp 0 subtracts the rectangle from the current clip, and every other value, not only
        // 1, intersects the clip with it.
        canvas.clipRect(
            left,
            top,
            right,
            bottom,
            if (clipOp == 0) {
                Region.Op.DIFFERENCE
            } else {
                Region.Op.INTERSECT
            }
        )
    }

    override fun translate(
        x: Float,
        y: Float,
    ) {
        canvas.translate(x, y)
    }

    override fun restore() {
        canvas.restore()
    }

    override fun drawBitmapRect(
        image: BitmapImage,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: PaintWrapper
    ) {
        // Both Rects are created together, so checking srcRect alone also covers dstRect.
        if (srcRect == null) {
            srcRect = Rect()
            dstRect = Rect()
        }
        val androidBitmap = image.toAndroidBitmap()
        // Offsets and sizes are packed as two ints: high 32 bits and low 32 bits
        val srcLeft = (srcOffset shr 32).toInt()
        val srcTop = (srcOffset and 0xffffffffL).toInt()
        // Right and bottom are offset plus size; a source offset of (10, 20) with a size of (30,
        // 40) gives Rect(10, 20, 40, 60).
        srcRect!!.set(
            srcLeft,
            srcTop,
            srcLeft + (srcSize shr 32).toInt(),
            srcTop + (srcSize and 0xffffffffL).toInt()
        )
        val dstLeft = (dstOffset shr 32).toInt()
        val dstTop = (dstOffset and 0xffffffffL).toInt()
        dstRect!!.set(
            dstLeft,
            dstTop,
            dstLeft + (dstSize shr 32).toInt(),
            dstTop + (dstSize and 0xffffffffL).toInt()
        )

        canvas.drawBitmap(
            androidBitmap,
            srcRect!!,
            dstRect!!,
            paint.paint
        )
    }

    override fun drawImage(
        image: BitmapImage,
        paint: PaintWrapper
    ) {
        // The bitmap is drawn unscaled with its top-left at the current origin, so any placement
        // must come from translate or concatMatrix first.
        val androidBitmap = image.toAndroidBitmap()
        canvas.drawBitmap(
            androidBitmap,
            0f,
            0f,
            paint.paint
        )
    }

    override fun saveLayer(
        bounds: LayerBounds,
        paint: PaintWrapper
    ) {
        // Pushes an offscreen layer clipped to the given bounds; the matching restore composites
        // it back using this paint.
        canvas.saveLayer(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom,
            paint.paint,
            31
        )
    }

    override fun enableSoftwareLayer() {
        CanvasLayerCompat.setSoftwareLayer(canvas, true)
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweep: Float,
        paint: PaintWrapper
    ) {
        // useCenter is false, so the arc is drawn without lines to the oval's center.
        canvas.drawArc(
            left,
            top,
            right,
            bottom,
            startAngle,
            sweep,
            false,
            paint.paint
        )
    }

    override fun rotate(degrees: Float) {
        canvas.rotate(degrees)
    }

    override fun save() {
        canvas.save()
    }

    override fun disableSoftwareLayer() {
        CanvasLayerCompat.setSoftwareLayer(canvas, false)
    }

    override fun drawRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: PaintWrapper
    ) {
        canvas.drawRect(left, top, right, bottom, paint.paint)
    }

    override fun concatMatrix(matrix: FloatArray) {
        // An identity matrix would not change the transform, so it is skipped; any other matrix
        // allocates a new Matrix filled from the array before it is concatenated.
        if (!MatrixChecks.isIdentity(matrix)) {
            canvas.concat(Matrix().apply { MatrixConverter.setFrom(this, matrix) })
        }
    }
}
