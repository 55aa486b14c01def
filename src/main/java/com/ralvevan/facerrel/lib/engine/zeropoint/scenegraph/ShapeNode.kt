package com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph

import android.graphics.Rect

import com.badlogic.gdx.math.Vector2
import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.dependency.DependencyIndexer
import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D
import com.ralvevan.facerrel.lib.engine.input.bounds.CircleBound
import com.ralvevan.facerrel.lib.engine.input.bounds.RectBound
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Styleable
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.TransformDependency
import com.ralvevan.facerrel.lib.renderer.zeropoint.RenderableState
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.GdxRenderContext
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable.ShapeRenderableState

/**
 * A scene node for the Zeropoint engine that specifically renders a shape.
 */
open class ShapeNode : GdxSceneNode() {

    /**
     * The type of shape to render this instance as.
     */
    val shape: DependencyContainer<Shape?>

    /**
     * The type of style that should be used to render this instance.
     */
    val style: DependencyContainer<Styleable.Style?>

    /**
     * The weight of geometry effects.
     */
    val strokeWeight: DependencyContainer<Float?>

    /**
     * The inner radius for this instance.
     */
    val innerRadius: DependencyContainer<Float?>

    /**
     * The outer radius for this instance.
     */
    val outerRadius: DependencyContainer<Float?>

    /**
     * The amount of chart information drawn by this instance.
     */
    val chartFill: DependencyContainer<Float?>

    /**
     * The render thread's local copy of the renderable state.
     */
    protected val renderable: ShapeRenderableState

    /**
     * GdxSceneNode's init has already run, so its containers exist. Every container, and the
     * renderable, is disposed with the node.
     */
    init {

        // Shape type
        shape = DependencyContainer(this, DependencyIndexer.SHAPE)
        disposable.add(shape)

        // Style type
        style = DependencyContainer(this, DependencyIndexer.STYLE)
        disposable.add(style)

        // Stroke weight
        strokeWeight = DependencyContainer(this, DependencyIndexer.EFFECT_WEIGHT)
        disposable.add(strokeWeight)

        // Inner radius
        innerRadius = DependencyContainer(this, DependencyIndexer.INNER_RADIUS)
        disposable.add(innerRadius)

        // Outer radius
        outerRadius = DependencyContainer(this, DependencyIndexer.OUTER_RADIUS)
        disposable.add(outerRadius)

        // Chart fill
        chartFill = DependencyContainer(this, DependencyIndexer.CHART_FILL)
        disposable.add(chartFill)

        // Render thread state
        renderable = ShapeRenderableState()
        disposable.add(renderable)
    }

    /**
     * Hook for an interface implementation to extract the render thread's
     * renderable state.
     */
    override fun get(): RenderableState<GdxRenderContext>? {
        // Always the same instance; updateSelf mutates it in place rather than building a new one.
        return renderable
    }

    /**
     * Override of [DependencyClientSceneNode.updateSelf] to handle shape-specific
     * data.
     */
    override fun updateSelf(currentTimeMillis: Long): Boolean {

        // Sync local instance properties to the render thread's state

        // Render Mode/Ambient Mode visibility
        renderModeVisibility.dependency?.get()?.let {
            // Each property is copied only when a non-null value is present. Otherwise the
            // renderable keeps its previous value.
            renderable.visibility = it
        }

        // Shape
        shape.dependency?.get()?.let {
            // CircleNode sets CIRCLE before calling this method, so an attached shape dependency
            // with a value overrides it.
            renderable.shape = it
        }

        // Transform
        transform.dependency?.let { transform ->
            if (transform is TransformDependency) {

                // Pass the raw transform values on directly
                renderable.rawTransform = transform.getRawTransformValues()

            } else {

                // Otherwise apply the matrix, if any
                transform.get()?.let {
                    // A TransformDependency hands over its raw values. Any other dependency only
                    // updates the matrix, and a null matrix leaves the last one in place.
                    renderable.transform = it
                }
            }
        }

        // Color
        renderable.color = getEffectiveColor()

        // Style
        style.let {
            it.dependency?.get()?.let {
                renderable.style = it
            }
        }

        // Stroke weight
        strokeWeight.let {
            it.dependency?.get()?.let {
                renderable.strokeWeight = it
            }
        }

        // Outer radius
        outerRadius.let {
            it.dependency?.get()?.let {
                renderable.outerRadius = it
            }
        }

        // Inner radius
        innerRadius.let {
            it.dependency?.get()?.let {
                renderable.innerRadius = it
            }
        }

        // Chart fill
        chartFill.let {
            it.dependency?.get()?.let {
                renderable.chartFill = it
            }
        }

        // Signal success
        return true
    }

    /**
     * The implementation of [ClickBoundable] to determine if interaction occurs within the
     * outlining geometry of this instance.
     */
    override fun getClickBound(): Bound2D? {

        // Get the raw transform matrix values
        val translation = Vector2()
        // With no transform, the defaults give a 1x1 rectangle or a radius-1 circle at the origin.
        // The bound follows renderable.shape, the value last synced in updateSelf.
        val scale = Vector2(1f, 1f)
        // Example: translation (10, 20) and scale (50, 30) give Rect(10, 20, 60, 50); toInt
        // truncates toward zero. A circle uses scale.x as its radius and ignores scale.y. Any
        // other shape gets no bound.
        transform.dependency?.get()?.let {
            it.getTranslation(translation)
            it.getScale(scale)
        }

        // Build a bound matching the shape
        when (renderable.shape) {

            // Rectangle bound
            Shape.RECTANGLE -> return RectBound(Rect(
                    translation.x.toInt(),
                    translation.y.toInt(),
                    (translation.x + scale.x).toInt(),
                    (translation.y + scale.y).toInt()))

            // Circle bound
            Shape.CIRCLE -> return CircleBound(translation.x, translation.y, scale.x)

            else -> {}
        }

        // Signal default
        return null
    }
}
