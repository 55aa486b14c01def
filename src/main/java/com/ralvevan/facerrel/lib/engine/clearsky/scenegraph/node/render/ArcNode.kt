package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render

import android.graphics.Path
import android.os.Build

import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D
import com.ralvevan.facerrel.lib.engine.input.bounds.CircleBound
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.StrokeStyleInstruction

/**
 * PolygonNode subclass
 */
open class ArcNode
/**
 * Constructor to build an arc-shaped (arc) SceneNode
 *
 * @param outerRadius  The outer radius of the arc.
 * @param innerRadius  The inner radius of the arc.
 * @param fillPercent  The percent of the arc to render.
 */
(
        private val outerRadius: Dependency<Float>,
        private val innerRadius: Dependency<Float>,
        private val fillPercent: Dependency<Float>) : PolygonNode(Shape.ARC, 0f) {
    // Android arc angles run clockwise from 3 o'clock, so 270 sits at the top.
    private val anchorAngle: Float = 270f // Anchors to 12 o'clock rather than 3 o'clock

    private var lineWeight: Float = 1.0f
    private var strokeInstruction: CanvasRenderInstruction = StrokeStyleInstruction(lineWeight)
    private var isReversed: Boolean

    init {
        this.isReversed = true

        setDependency(OUTER_RADIUS, this.outerRadius)
        setDependency(INNER_RADIUS, this.innerRadius)
        setDependency(FILL_PERCENT, this.fillPercent)
    }

    /**
     * Constructor to build an arc-shaped (arc) SceneNode
     *
     * @param outerRadius  The outer radius of the arc.
     * @param innerRadius  The inner radius of the arc.
     * @param fillPercent  The percent of the arc to render.
     */
    constructor(outerRadius: Float, innerRadius: Float, fillPercent: Float) : this(ConstantDependency<Float>(outerRadius), ConstantDependency<Float>(innerRadius), ConstantDependency<Float>(fillPercent)) {}

    override fun updateSelf(currentTimeMillis: Long): Boolean {
        super.updateSelf(currentTimeMillis)

        // Only the fill dependency is advanced here; both radii are read as they stand.
        this.fillPercent.update(currentTimeMillis)

        // A missing radius counts as 0.
        val innerRadius = this.innerRadius.get() ?: 0f
        val outerRadius = this.outerRadius.get() ?: 0f

        // lineWeight is the gap between the radii, and the drawing radius is their midpoint.
        // For example, outer 100 and inner 60 give lineWeight 40 and radius 80.
        this.lineWeight = (outerRadius - innerRadius)
        // lineWeight must be set before setRadius, because computePath reads both. setRadius also
        // rebuilds the click bound.
        this.setRadius(innerRadius + this.lineWeight * 0.5f)

        return true
    }

    override fun computePath(): Path {
        val radius = this.radius
        val fillPercent = (this.fillPercent.get() ?: 0f)
        // fillPercent is a fraction of a full turn, so 0.25 gives 90 degrees. A missing value
        // draws no sweep.
        val degreeRange = (360f * fillPercent)

        // This is rebuilt on every path computation so the stroke matches the lineWeight from the
        // latest updateSelf.
        this.strokeInstruction = StrokeStyleInstruction(this.lineWeight)

        val path = Path()

        // The float overload of Path.addArc needs API 21. Below that the path is returned empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // isReversed is set true in init and not changed in this class, so the else branch is
            // the one taken.
            if (!this.isReversed) {
                // The sweep ends at the anchor. For example, 90 degrees starts at 180 (9 o'clock)
                // and runs clockwise to 12 o'clock.
                path.addArc(-radius, -radius, radius, radius, this.anchorAngle - degreeRange, degreeRange)
            } else {
                // The sweep starts at the anchor and runs clockwise, so 90 degrees ends at 3
                // o'clock.
                path.addArc(-radius, -radius, radius, radius, this.anchorAngle, degreeRange)
            }
        }

        return path
    }

    override fun setRadius(radius: Float) {
        super.setRadius(radius)
        recalculateClickBound()
    }

    override fun computePreTraversalRenderInstructions(instructions: MutableList<CanvasRenderInstruction>, renderPass: RenderPass) {
        // Added ahead of the superclass instructions so the stroke style is in effect before the
        // shape is drawn.
        instructions.add(this.strokeInstruction)
        super.computePreTraversalRenderInstructions(instructions, renderPass)
    }

    /*
     * Click bounds
     */

    private var clickBounds: Bound2D? = null

    // Rebuilds the click bounds as a circle of the outer radius.
    protected fun recalculateClickBound() {
        // The bound is the full disc of the outer radius, centred on the origin like the path. It
        // includes the hole and the unfilled part of the ring.
        val outerRadius = this.outerRadius.get() ?: 0f

        this.clickBounds = CircleBound(0f, 0f, outerRadius)
    }

    override fun getClickBound(): Bound2D? = this.clickBounds

    companion object {
        // Dependency attachment IDs
        private val OUTER_RADIUS = DependencySceneNode.dependencyIndexer.andIncrement
        private val INNER_RADIUS = DependencySceneNode.dependencyIndexer.andIncrement
        private val FILL_PERCENT = DependencySceneNode.dependencyIndexer.andIncrement
    }
}
