package com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable

import android.opengl.GLES20
import android.util.Log

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Matrix3
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Vector2
import com.ralvevan.facerrel.lib.engine.clearsky.Shape
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Styleable
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.TransformDependency
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.GdxRenderContext
import com.ralvevan.facerrel.lib.utils.MathUtils

/**
 * Render state for one scene-graph shape. Public fields are read on every render, so changes take
 * effect on the next frame.
 */
class ShapeRenderableState : GdxRenderableState() {

    /**
     * The shape which this state refers to.
     */
    var shape: Shape = Shape.CIRCLE
    /**
     * The transform matrix for this shape.
     */
    var transform: Matrix3 = Matrix3()
    /**
     * The raw set of transforms which make up the above Matrix3 transform.
     */
    var rawTransform: TransformDependency.RawTransformValues = TransformDependency.RawTransformValues(
            translation = Vector2(),
            rotation = 0.0f,
            scale = Vector2()
    )
    /**
     * The fill color (including alpha) for this shape.
     */
    var color: Color = Color(Color.WHITE)
    /**
     * The style for this shape.
     */
    var style: Styleable.Style = Styleable.Style.FILL
    /**
     * The stroke weight for stroked shapes.
     */
    var strokeWeight: Float = 1.0f
    /**
     * The fill amount for chart shapes.
     */
    var chartFill: Float = 0.5f
    /**
     * The actual radius for drawing arcs.
     */
    var outerRadius: Float = 0.0f
    /**
     * The inner radius for drawing arcs.
     */
    var innerRadius: Float = 0.0f
    /**
     * The angular value of north (also used as the anchor position for arc-based charts).
     */
    val anchorAngle: Float = thetaUp

    /**
     * Sets up the Renderable for this state object.
     */
    override val renderable: ShapeRenderable = ShapeRenderable().also { disposable.add(it) }

    /**
     * Pre-render step for GdxRenderableState.preRender().
     */
    override fun preRender(resource: GdxRenderContext) {
        // NO OP for Shape
    }

    /**
     * Post-render step for GdxRenderableState.postRender().
     */
    override fun postRender(resource: GdxRenderContext) {
        // NO OP for Shape
    }

    /**
     * Draws into the renderer shared through the render context. The matrix is kept as a field so
     * it is reused on every frame instead of allocated.
     */
    inner class ShapeRenderable : BaseRenderable() {

        /**
         * Private reusable instances for rendering.
         */
        private val scale: Vector2 = Vector2()
        private val translation: Vector2 = Vector2()
        private val transforMat4: Matrix4 = Matrix4()

        /**
         * Renders this renderable.
         */
        override fun render(resource: GdxRenderContext) {

            // Check to see if this color should really be drawn
            val alpha: Float = color.a
            // A fully transparent color skips every GL state change and the begin/end pair.
            if (!MathUtils.isZero(alpha)) {
                val cachedShapeRenderer: ShapeRenderer = resource.shapeRenderer
                val shapeType: ShapeRenderer.ShapeType = when (style) {
                    Styleable.Style.STROKE -> {
                        // Stroked arcs still use Filled, because the ring outline comes from the
                        // depth mask rather than from line drawing.
                        if (shape == Shape.ARC) {
                            ShapeRenderer.ShapeType.Filled
                        } else {
                            ShapeRenderer.ShapeType.Line
                        }
                    }
                    Styleable.Style.FILL -> {
                        ShapeRenderer.ShapeType.Filled
                    }
                    else -> {
                        ShapeRenderer.ShapeType.Filled
                    }
                }
                // ShapeRenderer.begin() throws if a batch is already open, so an open batch is
                // ended before switching shape type.
                if (cachedShapeRenderer.isDrawing) {
                    cachedShapeRenderer.end()
                }
                cachedShapeRenderer.begin(shapeType)
                try {

                    // Set line width for stroke renders
                    if (shapeType == ShapeRenderer.ShapeType.Line) {
                        // Line width affects only Line-type batches, so it is set only for them.
                        Gdx.gl20.glLineWidth(strokeWeight)
                    }

                    // Handle cached shape + rotation amounts
                    val cachedShape: Shape = shape
                    var cachedRotation: Float
                    when (cachedShape) {
                        // These polygons are drawn with circle() at a fixed segment count. This
                        // extra rotation by thetaUp turns their first vertex away from the
                        // circle's default starting angle.
                        Shape.PENTAGON, Shape.HEXAGON, Shape.SEPTAGON, Shape.OCTAGON -> {
                            cachedRotation = thetaUp
                        }
                        else -> {
                            cachedRotation = 0.0f
                        }
                    }

                    // Determine transforms for the shape
                    transforMat4.idt()
                    transforMat4.translate(
                            rawTransform.translation.x,
                            rawTransform.translation.y, 0.0f)
                    transforMat4.rotate(
                            0.0f, 0.0f, 1.0f,
                            rawTransform.rotation + cachedRotation
                    )
                    // Arcs skip scaling, so innerRadius and outerRadius apply only after
                    // translation and rotation.
                    if (cachedShape == Shape.ARC) {
                        // NO OP for arcs
                    } else {
                        transforMat4.scale(
                                rawTransform.scale.x,
                                rawTransform.scale.y,
                                1.0f
                        )
                    }

                    // Perform the actual draw
                    cachedShapeRenderer.transformMatrix = transforMat4
                    // The renderer's color is mutated in place; the arc branch overwrites it with
                    // the mask color and then restores this color.
                    cachedShapeRenderer.color.set(color)
                    // Blending makes colors with alpha below 1 mix with what is already drawn.
                    Gdx.gl20.glEnable(GLES20.GL_BLEND)
                    Gdx.gl20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                    val circleRadiusCbrtFactor: Float = 12.0f
                    val minimumDrawSegments: Int = 1
                    // Segment count grows with the cube root of scale.x so larger circles stay
                    // smooth without many extra vertices. For example, scale.x = 8 gives 12 * 2 =
                    // 24 segments, and scale.x = 1 gives 12. A zero or negative scale gives 0 or
                    // fewer, so every use is clamped to at least minimumDrawSegments.
                    val segments: Int = (circleRadiusCbrtFactor * Math.cbrt(rawTransform.scale.x.toDouble()).toFloat()).toInt()
                    val refSize: Float = 1.0f
                    when (cachedShape) {
                        Shape.CIRCLE -> {
                            cachedShapeRenderer.circle(
                                    0.0f,
                                    0.0f,
                                    1.0f,
                                    Math.max(
                                            minimumDrawSegments,
                                            segments
                                    )
                            )
                        }
                        Shape.RECTANGLE -> {
                            // The unit rect starts at the origin, so its corner sits at the
                            // translation point and rotation pivots about that corner.
                            cachedShapeRenderer.rect(0.0f, 0.0f, refSize, refSize)
                        }
                        Shape.TRIANGLE -> {
                            cachedShapeRenderer.triangle(
                                    triangleVerts[0],
                                    triangleVerts[1],
                                    triangleVerts[2],
                                    triangleVerts[3],
                                    triangleVerts[4],
                                    triangleVerts[5]
                            )
                        }
                        Shape.PENTAGON -> {
                            cachedShapeRenderer.circle(
                                    0.0f,
                                    0.0f,
                                    1.0f,
                                    5
                            )
                        }
                        Shape.HEXAGON -> {
                            cachedShapeRenderer.circle(
                                    0.0f,
                                    0.0f,
                                    1.0f,
                                    6
                            )
                        }
                        Shape.SEPTAGON -> {
                            cachedShapeRenderer.circle(
                                    0.0f,
                                    0.0f,
                                    1.0f,
                                    7
                            )
                        }
                        Shape.OCTAGON -> {
                            cachedShapeRenderer.circle(
                                    0.0f,
                                    0.0f,
                                    1.0f,
                                    8
                            )
                        }
                        Shape.LINE -> {
                            // A line is the same unit rect; its length and thickness come only
                            // from the scale.
                            cachedShapeRenderer.rect(0.0f, 0.0f, 1.0f, refSize)
                        }
                        Shape.ARC -> {

                            // Enable GLES 2.0 features needed for arc-based drawing
                            Gdx.gl.glEnable(GLES20.GL_BLEND)
                            // Depth testing is on only for the arc mask and is turned off again in
                            // the finally block, even on failure.
                            Gdx.gl.glEnable(GLES20.GL_DEPTH_TEST)
                            try {

                                // Draw Arc
                                val opFill: Float = chartFill * 360.0f
                                // Arcs take their segment count from scale.x, even though that
                                // scale is never applied to them.
                                val opSegments: Int = segments

                                // Commit pending draws before drawing the mask
                                cachedShapeRenderer.flush()

                                // Configure and clear the depth buffer
                                Gdx.gl.glClearDepthf(1.0f)
                                // With depth cleared to 1.0, GL_LESS lets the mask circle write
                                // its depth everywhere it covers.
                                Gdx.gl.glDepthFunc(GLES20.GL_LESS)
                                Gdx.gl.glDepthMask(true)

                                // Disable color writes so the mask only reaches the depth buffer
                                Gdx.gl.glColorMask(false, false, false, false)
                                Gdx.gl.glClear(GLES20.GL_DEPTH_BUFFER_BIT)

                                // Set draws to the mask color
                                cachedShapeRenderer.color.set(TEST_COLOR_MASK)

                                // Draw a circular mask using the inner radius
                                val effectiveRadius: Float = innerRadius
                                val effectiveCenter: Float = 0.0f
                                cachedShapeRenderer
                                        .circle(
                                                effectiveCenter,
                                                effectiveCenter,
                                                effectiveRadius,
                                                Math.max(
                                                        minimumDrawSegments,
                                                        opSegments
                                                )
                                        )

                                // Commit the mask draw
                                cachedShapeRenderer.flush()

                                // Apply the mask created above through the depth test and re-enable color writes
                                Gdx.gl.glDepthFunc(GLES20.GL_NOTEQUAL)
                                Gdx.gl.glColorMask(true, true, true, true)

                                // Set draws to the requested color and render the actual arc
                                cachedShapeRenderer.color.set(color)
                                // Inside the inner circle the stored depth equals the arc's own
                                // depth, so GL_NOTEQUAL rejects those fragments. Elsewhere the
                                // depth is still the cleared 1.0, so the arc shows wherever its
                                // depth differs from that. The result is a ring between
                                // innerRadius and outerRadius.
                                cachedShapeRenderer
                                        .arc(
                                                effectiveCenter,
                                                effectiveCenter,
                                                outerRadius,
                                                anchorAngle,
                                                opFill,
                                                Math.max(
                                                        minimumDrawSegments,
                                                        opSegments
                                                )
                                        )

                                // Handle final commit
                                cachedShapeRenderer.flush()

                                Log.d("ShapeRenderableState", "Drew Arc: inner [$innerRadius], outer [$outerRadius], fill [$opFill], segments: [$opSegments], shapeType [$shapeType]")

                            } finally {

                                // Disable depth testing
                                Gdx.gl.glDisable(GLES20.GL_DEPTH_TEST)
                            }
                        }
                        else -> {
                            //NO OP
                        }
                    }
                } finally {
                    // end() runs even if drawing throws, so the shared renderer is never left
                    // mid-batch.
                    cachedShapeRenderer.end()
                }
                // Blending is disabled only after end(), so the final flush in end() still blends.
                Gdx.gl20.glDisable(GLES20.GL_BLEND)
            } else {
                // Transparent alpha; no drawing needed here
            }
        }
    }

    companion object {

        /**
         * Test color-related constants for developing arc draws.
         */
        private val TEST_COLOR_MASK: Color = Color(Color.CHARTREUSE)
        private val TEST_COLOR_ARC: Color = Color(Color.CORAL)

        /**
         * General utility for returning a float array of vertex values for a circumscribed
         * shape with a specified number of vertices and a starting angle.
         *
         * @param numVerts Int The number of vertices.
         * @param thetaUp Float The starting angle for the first vertex.
         * @return A float array of circular vertex positions with the specified number of vertices
         * and thetaUp
         */
        fun getVerticiesForCircumscribedShape(numVerts: Int, thetaUp: Float): FloatArray {
            // angleStep is 360 divided by numVerts, for example 120 for a triangle, and thetaUp
            // offsets every vertex. The array holds x,y pairs (x from sin, y from cos), 2 *
            // numVerts values in all. When numVerts is 0 the loop never runs and the array is
            // empty.
            val angleStep: Float = 360.0f * (1.0f / numVerts.toFloat())
            var stateX: Float
            var stateY: Float
            var stepAngle: Double
            val verts: ArrayList<Float> = ArrayList<Float>()
            for (i in 0 until numVerts) {
                stepAngle = Math.toRadians(thetaUp.toDouble() + (angleStep * i.toFloat()))
                stateX = Math.sin(stepAngle).toFloat()
                stateY = Math.cos(stepAngle).toFloat()
                verts.add(stateX)
                verts.add(stateY)
            }
            return verts.toFloatArray()
        }

        /**
         * The starting angle for drawing a shape ("north") in degrees.
         */
        const val thetaUp: Float = 270.0f

        /**
         * Static array of vertex values for a triangular shape circumscribed by a
         * circle of radius 1.
         */
        protected val triangleVerts: FloatArray = getVerticiesForCircumscribedShape(3, ShapeRenderableState.thetaUp)
        /**
         * Values for the vertices of a pentagonal shape.
         */
        protected val pentaVerts: FloatArray = getVerticiesForCircumscribedShape(5, ShapeRenderableState.thetaUp)
        /**
         * Values for the vertices of a hexagonal shape.
         */
        protected val hexaVerts: FloatArray = getVerticiesForCircumscribedShape(6, ShapeRenderableState.thetaUp)
        /**
         * Values for the vertices of a septagonal shape.
         */
        protected val septaVerts: FloatArray = getVerticiesForCircumscribedShape(7, ShapeRenderableState.thetaUp)
        /**
         * Values for the vertices of an octagonal shape.
         */
        protected val octaVerts: FloatArray = getVerticiesForCircumscribedShape(8, ShapeRenderableState.thetaUp)
    }
}
