package com.ralvevan.facerrel.lib.engine.zeropoint.dependency

import com.badlogic.gdx.math.Matrix3
import com.badlogic.gdx.math.Vector2
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.DependencyIndexer
import com.ralvevan.facerrel.lib.engine.dependency.HierarchicalDependency

/**
 * Basic [Dependency] implementation which abstracts traditional 2D transformations
 * (`translation`, `rotation` and `scale`) and facilitates device-specific parsing into
 * scene graph nodes.
 * <br></br><br></br>
 * **NOTE**: This implementation is *not* thread-safe. State mutations and resolution
 * accesses should be Thread-bound expressly to ensure correctness and mitigate risks
 * of data races.
 */
class TransformDependency : HierarchicalDependency<Matrix3>() {

    /**
     * [Dependency]<[Float]> instance tracking the normalized x-axis translation of the
     * target element in the host view
     */
    var xDependency: Dependency<Float>? = null
        set(value) {
            field = value
            // A non-null value is attached under TRANSLATE_X. Assigning null detaches that slot
            // instead. The other four setters follow the same rule with their own index.
            field?.let {
                attachTo(DependencyIndexer.TRANSLATE_X, it)
            } ?: detatchFrom(DependencyIndexer.TRANSLATE_X)
        }

    /**
     * [Dependency]<[Float]> instance tracking the normalized y-axis translation of the
     * target element in the host view
     */
    var yDependency: Dependency<Float>? = null
        set(value) {
            field = value
            field?.let {
                attachTo(DependencyIndexer.TRANSLATE_Y, it)
            } ?: detatchFrom(DependencyIndexer.TRANSLATE_Y)
        }

    /**
     * [Dependency]<[Float]> instance tracking the x-axis scale factor of the target
     * element in the host view
     */
    var scaleXDependency: Dependency<Float>? = null
        set(value) {
            field = value
            field?.let {
                attachTo(DependencyIndexer.SCALE_X, it)
            } ?: detatchFrom(DependencyIndexer.SCALE_X)
        }

    /**
     * [Dependency]<[Float]> instance tracking the y-axis scale factor of the target
     * element in the host view
     */
    var scaleYDependency: Dependency<Float>? = null
        set(value) {
            field = value
            field?.let {
                attachTo(DependencyIndexer.SCALE_Y, it)
            } ?: detatchFrom(DependencyIndexer.SCALE_Y)
        }

    /**
     * [Dependency]<[Float]> instance tracking the rotational transform scalar of the target
     * element in the host view
     */
    var rotDependency: Dependency<Float>? = null
        set(value) {
            field = value
            field?.let {
                attachTo(DependencyIndexer.ROTATION, it)
            } ?: detatchFrom(DependencyIndexer.ROTATION)
        }

    /**
     * Cached [Matrix3] instance utilized for tracking the matrix transform which is updated
     * during [Dependency.updateSelf] and returned by [TransformDependency.get]
     */
    val matrix: Matrix3 = Matrix3()

    /**
     * Overridden, concrete implementation which updates the internal value of [matrix] to
     * represent the most recent parsed translation, rotation & scale transformations applied
     * to the target view. The following `state-based` operations are performed:
     *
     *  1. Clear [matrix] to [Matrix3.idt] (identity)
     *  2. Translate [matrix] by the resolved [xDependency] and [yDependency] values
     *  3. Rotate [matrix] by the resolved [rotDependency] value
     *  4. Scale [matrix] by the resolved [scaleXDependency] and [scaleYDependency] values
     */
    override fun updateSelf(currentTimeMillis: Long): Boolean {
        // translate, rotate and scale each multiply onto the current matrix. Without this reset,
        // every update would stack on top of the previous one.
        matrix.idt()
        // A missing dependency or a null value falls back to 0 for translation and rotation. Scale
        // falls back to 1, so with nothing bound the matrix stays identity.
        val x = xDependency?.get() ?: 0f
        val y = yDependency?.get() ?: 0f
        // The order translate, rotate, scale makes points scale first, then rotate, then
        // translate. For example, with x=10, y=0, rot=90 and scale 2, the point (1,0) becomes
        // (2,0), then (0,2), then (10,2).
        matrix.translate(x, y)
        val rot = rotDependency?.get() ?: 0f
        // Rotation is in degrees, the unit Matrix3.rotate takes.
        matrix.rotate(rot)
        val scaleX = scaleXDependency?.get() ?: 1f
        val scaleY = scaleYDependency?.get() ?: 1f
        matrix.scale(scaleX, scaleY)
        // Always reports a change, even when no input value differs from the last update.
        return true
    }

    /**
     * [Dependency]`.get` implementation which always returns the most recent [matrix]
     * transform state in its current internal state
     *
     * @return The shared [matrix] instance holding the current transform state
     */
    override fun get(): Matrix3? = matrix

    /**
     * Utility function which constructs a [RawTransformValues] instance composed of all resolved
     * transformation values in a static POJO-based format for visual renderer consumption
     *
     * @return [RawTransformValues] instance containing all internal [TransformDependency] values
     *          in raw form; this connected data may be used to directly render visual content
     *          without requiring a complete scene-graph implementation
     */
    fun getRawTransformValues(): RawTransformValues {
        // Values are resolved again on each call with the same defaults as updateSelf. If inputs
        // changed after the last update, these can differ from matrix.
        val x = xDependency?.get() ?: 0f
        val y = yDependency?.get() ?: 0f
        // A new Vector2 is built on every call, so callers may keep or change it without touching
        // this dependency.
        val transV = Vector2(x, y)
        val rot = rotDependency?.get() ?: 0f
        val scaleX = scaleXDependency?.get() ?: 1f
        val scaleY = scaleYDependency?.get() ?: 1f
        val scaleV = Vector2(scaleX, scaleY)
        return RawTransformValues(transV, rot, scaleV)
    }

    /**
     * Simple data class containing structured raw values pertaining to various affine
     * 2D transformation operations
     */
    data class RawTransformValues(
            val translation: Vector2,
            val rotation: Float,
            val scale: Vector2
    )
}
