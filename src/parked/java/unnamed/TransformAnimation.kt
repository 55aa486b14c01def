/*
 * Builds one transform matrix from up to nine optional float inputs: translation, rotation and
 * scale on each axis. Each setter stores its input in a field and registers or removes it under a
 * TransformSlots key through setInput or removeInput. update then rebuilds the matrix from
 * whichever fields are set, using 0 for a missing translation or rotation and 1 for a missing
 * scale. get returns that same matrix instance.
 */
package unnamed

import com.badlogic.gdx.math.Matrix4

class TransformAnimation : ComputedValue<Matrix4>() {

    /**
     * Null means this axis has no input, and update then reads 0 in its place.
     */
    private var translationX: CachedValue2<Float>? = null

    private var translationY: CachedValue2<Float>? = null

    private var translationZ: CachedValue2<Float>? = null

    private var rotationX: CachedValue2<Float>? = null

    private var rotationY: CachedValue2<Float>? = null

    private var rotationZ: CachedValue2<Float>? = null

    /**
     * Null here makes update use a factor of 1, which leaves this axis unscaled.
     */
    private var scaleX: CachedValue2<Float>? = null

    private var scaleY: CachedValue2<Float>? = null

    private var scaleZ: CachedValue2<Float>? = null

    /**
     * update changes this matrix in place and get returns it, so a caller that keeps it sees the
     * new values after the next update.
     */
    private val matrix: Matrix4 = Matrix4()

    override fun get(): Matrix4 = matrix

    /**
     * Rebuilds the matrix from scratch on every call from the current input values; deltaTimeMS is
     * not read.
     */
    override fun update(deltaTimeMS: Long): Boolean {
        matrix.a()

        matrix.f(
            translationX?.get() ?: 0.0f,
            translationY?.get() ?: 0.0f,
            translationZ?.get() ?: 0.0f,
        )

        // The three calls pass the x, y and z unit axes in that order, each with its rotation
        // input, or 0 when that input is absent.
        matrix.c(1.0f, 0.0f, 0.0f, rotationX?.get() ?: 0.0f)
        matrix.c(0.0f, 1.0f, 0.0f, rotationY?.get() ?: 0.0f)
        matrix.c(0.0f, 0.0f, 1.0f, rotationZ?.get() ?: 0.0f)

        val vScaleX = scaleX?.get() ?: 1.0f
        val vScaleY = scaleY?.get() ?: 1.0f
        val vScaleZ = scaleZ?.get() ?: 1.0f

        // Column-major storage: scale the first three columns by the per-axis factors
        matrix.a[0] *= vScaleX
        // Example: scale (2, 1, 3) doubles entries 0-3, leaves 4-7 as they are and triples 8-11;
        // entries 12-15 are never touched.
        matrix.a[4] *= vScaleY
        matrix.a[8] *= vScaleZ
        matrix.a[1] *= vScaleX
        matrix.a[5] *= vScaleY
        matrix.a[9] *= vScaleZ
        matrix.a[2] *= vScaleX
        matrix.a[6] *= vScaleY
        matrix.a[10] *= vScaleZ
        matrix.a[3] *= vScaleX
        matrix.a[7] *= vScaleY
        matrix.a[11] *= vScaleZ

        // Always returns true, whether or not any input changed.
        return true
    }

    /**
     * Keeps the field and the registered input in step: null clears both, so update falls back to
     * the default value.
     */
    fun setTranslationX(value: CachedValue2<Float>?) {
        this.translationX = value

        if (value != null) {
            setInput(TransformSlots.TRANSLATION_X, value)
        } else {
            removeInput(TransformSlots.TRANSLATION_X)
        }
    }

    fun setTranslationY(value: CachedValue2<Float>?) {
        this.translationY = value

        if (value != null) {
            setInput(TransformSlots.TRANSLATION_Y, value)
        } else {
            removeInput(TransformSlots.TRANSLATION_Y)
        }
    }

    fun setTranslationZ(value: CachedValue2<Float>?) {
        this.translationZ = value

        if (value != null) {
            setInput(TransformSlots.TRANSLATION_Z, value)
        } else {
            removeInput(TransformSlots.TRANSLATION_Z)
        }
    }

    fun setRotationX(value: CachedValue2<Float>?) {
        this.rotationX = value

        if (value != null) {
            setInput(TransformSlots.ROTATION_X, value)
        } else {
            removeInput(TransformSlots.ROTATION_X)
        }
    }

    fun setRotationY(value: CachedValue2<Float>?) {
        this.rotationY = value

        if (value != null) {
            setInput(TransformSlots.ROTATION_Y, value)
        } else {
            removeInput(TransformSlots.ROTATION_Y)
        }
    }

    fun setRotationZ(value: CachedValue2<Float>?) {
        this.rotationZ = value

        if (value != null) {
            setInput(TransformSlots.ROTATION_Z, value)
        } else {
            removeInput(TransformSlots.ROTATION_Z)
        }
    }

    fun setScaleX(value: CachedValue2<Float>?) {
        this.scaleX = value

        if (value != null) {
            setInput(TransformSlots.SCALE_X, value)
        } else {
            removeInput(TransformSlots.SCALE_X)
        }
    }

    fun setScaleY(value: CachedValue2<Float>?) {
        this.scaleY = value

        if (value != null) {
            setInput(TransformSlots.SCALE_Y, value)
        } else {
            removeInput(TransformSlots.SCALE_Y)
        }
    }

    fun setScaleZ(value: CachedValue2<Float>?) {
        this.scaleZ = value

        if (value != null) {
            setInput(TransformSlots.SCALE_Z, value)
        } else {
            removeInput(TransformSlots.SCALE_Z)
        }
    }

    /**
     * Groups three Orientation values, one each for translation, rotation and scale.
     */
    data class RawTransformValues(
        val translation: Orientation,
        val rotation: Orientation,
        val scale: Orientation,
    )

}
