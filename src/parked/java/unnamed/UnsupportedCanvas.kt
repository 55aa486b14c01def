/*
 * Gives a stateless CanvasApi object that draws nothing. Any caller that reaches it fails at its
 * first canvas call, whether that call draws, clips, transforms or only saves state, so code that
 * might receive it must avoid every call or catch UnsupportedOperationException. The exceptions
 * carry no message.
 */
package unnamed

/**
 * A [CanvasApi] whose every operation throws [UnsupportedOperationException].
 */
object UnsupportedCanvas : CanvasApi {
    /**
     * Transform calls throw as well, so this object cannot even be used to track a matrix without
     * drawing.
     */
    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun drawLine(p1: Long, p2: Long, paint: PaintWrapper) {
        throw UnsupportedOperationException()
    }

    override fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: PaintWrapper) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(rect: FloatRect, paint: PaintWrapper) {
        throw UnsupportedOperationException()
    }

    override fun drawImage(image: Dimensions, paint: PaintWrapper) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: Path, paint: PaintWrapper) {
        throw UnsupportedOperationException()
    }

    override fun clipPath(path: Path) {
        throw UnsupportedOperationException()
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    /**
     * Since save and restore both throw, no save and restore pair can be balanced through this
     * object.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    /**
     * Throws before the matrix is read, so its size is never checked.
     */
    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }

    override fun rotate(degrees: Float) {
        throw UnsupportedOperationException()
    }

    override fun drawCircle(radius: Float, center: Long, paint: PaintWrapper) {
        throw UnsupportedOperationException()
    }

    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: PaintWrapper) {
        throw UnsupportedOperationException()
    }

    override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: PaintWrapper) {
        throw UnsupportedOperationException()
    }

    override fun drawImageRect(image: Dimensions, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: PaintWrapper) {
        throw UnsupportedOperationException()
    }

    /**
     * Toggling Z alone also throws, even when nothing is drawn.
     */
    override fun enableZ() {
        throw UnsupportedOperationException()
    }

    override fun disableZ() {
        throw UnsupportedOperationException()
    }
}
