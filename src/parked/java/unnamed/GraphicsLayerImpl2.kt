/*
 * Holds graphics layer properties behind GestureCallbacks setters, recording each real change as a
 * bit in changedFlags. A setter changes nothing when given the current value, so repeated
 * identical calls leave the flags untouched. reset pushes every default back through those same
 * setters, then clears the flags, so a caller can read changedFlags between updates and reset.
 */
package unnamed

class GraphicsLayerImpl2 : GestureCallbacks {
    var scaleX = 1.0f
    var scaleY = 1.0f
    var translationX = 0.0f
    var translationY = 0.0f
    var alpha = 1.0f
    var clip = false
    var renderEffect: BoundsSource? = null
    /**
     * Bit per property: 1 scaleX, 2 scaleY, 4 alpha, 8 translationX, 16 translationY, 32
     * shadowElevation, 64 topLeft, 128 pivotOffset, 2048 cameraDistance, 4096 packedSize, 8192
     * shape, 16384 clip, 32768 compositingStrategy, 524288 blendMode. For example,
     * onScaleChanged(2f) then onFling(2f) from defaults leaves 3.
     */
    var changedFlags = 0
    var topLeft = M41.a
    var pivotOffset = M41.a
    /**
     * Defaults to 8.0; reset passes the same product so the two stay equal.
     */
    var cameraDistance = 4.0f * 2.0f
    var shadowElevation = 0.0f
    var packedSize: Long = FE3.b

    override fun onPositionChanged(value: Long) {
        if (packedSize != value) {
            packedSize = value
            changedFlags = changedFlags or 4096
        }
    }

    var shape: ContentShape = QM2.a

    override fun onScaleChanged(value: Float) {
        if (scaleX != value) {
            scaleX = value
            changedFlags = changedFlags or 1
        }
    }

    override fun onOffsetChanged(value: Long) {
        // Packed Long positions are compared through Color2.isSameColor, not !=, to decide whether
        // bit 64 is raised.
        if (!Color2.isSameColor(topLeft, value)) {
            topLeft = value
            changedFlags = changedFlags or 64
        }
    }

    override fun onStart() {
        // Both sides are always null, so nothing is marked as changed.
        val current: Any? = null
        val value: Any? = null
        if (current != value) {
            changedFlags = changedFlags or 262144
        }
    }

    /**
     * Despite its name, this callback stores scaleY.
     */
    override fun onFling(value: Float) {
        if (scaleY != value) {
            scaleY = value
            changedFlags = changedFlags or 2
        }
    }

    /**
     * This callback stores cameraDistance.
     */
    override fun onDrag(value: Float) {
        if (cameraDistance != value) {
            cameraDistance = value
            changedFlags = changedFlags or 2048
        }
    }

    override fun onToggle(value: Boolean) {
        if (clip != value) {
            clip = value
            changedFlags = changedFlags or 16384
        }
    }

    override fun onCancel() {
        // no-op
    }

    override fun onReset() {
        // no-op
    }

    /**
     * This callback stores alpha.
     */
    override fun onWidthChanged(value: Float) {
        if (alpha != value) {
            alpha = value
            changedFlags = changedFlags or 4
        }
    }

    /**
     * This callback stores translationX.
     */
    override fun onHeightChanged(value: Float) {
        if (translationX != value) {
            translationX = value
            changedFlags = changedFlags or 8
        }
    }

    /**
     * This callback stores translationY.
     */
    override fun onScaleStart(value: Float) {
        if (translationY != value) {
            translationY = value
            changedFlags = changedFlags or 16
        }
    }

    /**
     * This callback stores shadowElevation.
     */
    override fun onRotate(value: Float) {
        if (shadowElevation != value) {
            shadowElevation = value
            changedFlags = changedFlags or 32
        }
    }

    override fun onSettled(value: Long) {
        if (!Color2.isSameColor(pivotOffset, value)) {
            pivotOffset = value
            changedFlags = changedFlags or 128
        }
    }

    override fun onStop() {
        // Both sides are always null, so nothing is marked as changed.
        val current: Any? = null
        val value: Any? = null
        if (current != value) {
            changedFlags = changedFlags or 131072
        }
    }

    override fun onEvent(value: ContentShape) {
        if (shape != value) {
            shape = value
            changedFlags = changedFlags or 8192
        }
    }

    /**
     * size has no setter callback and raises no flag; it is only exposed through defaultValue.
     */
    var size: Long = 9205357640488583168L
    var blendMode = 3

    override fun onStep(value: Int) {
        if (blendMode != value) {
            blendMode = value
            changedFlags = changedFlags or 524288
        }
    }

    var compositingStrategy = 0

    override fun onSelectionChanged(value: Int) {
        if (compositingStrategy != value) {
            compositingStrategy = value
            changedFlags = changedFlags or 32768
        }
    }

    override fun onEnd() {
        // no-op
    }

    var densityProvider: al0 = Pp0.a()

    /**
     * Density values come from densityProvider, so replacing it changes what both getDensity and
     * h1 return.
     */
    override fun getDensity(): Float {
        return densityProvider.getDensity()
    }

    override fun h1(): Float {
        return densityProvider.h1()
    }

    override val defaultValue: Long
        get() = size

    fun reset() {
        onScaleChanged(1.0f)
        onFling(1.0f)
        onWidthChanged(1.0f)
        onHeightChanged(0.0f)
        onScaleStart(0.0f)
        onRotate(0.0f)
        onOffsetChanged(M41.a)
        onSettled(M41.a)
        onDrag(4.0f * 2.0f)
        onPositionChanged(FE3.b)
        onEvent(QM2.a)
        onToggle(false)
        onStop()
        onStart()
        onStep(3)
        onSelectionChanged(0)
        // size and renderEffect are assigned directly, since they have no flag bits.
        size = 9205357640488583168L
        renderEffect = null
        // Must run last: the setter calls above set bits for every property that differed from its
        // default, and without this line reset would report them as changes.
        changedFlags = 0
    }

    var layoutDirection: ND1 = ND1.Ltr
}
