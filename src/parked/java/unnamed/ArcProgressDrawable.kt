package unnamed

import android.graphics.Path

// Arc along the middle of the band between innerRadius and outerRadius. fillPercent sets the share
// of the full circle swept from startAngle; with isReversed set the sweep ends at startAngle instead.
class ArcProgressDrawable(
    val outerRadius: SizeDimension,
    val innerRadius: SizeDimension,
    val fillPercent: SizeDimension,
    val isReversed: ConstantRef,
) : ShapeNode(ShapeType.ARC, 0f) {

    var arcShape: CircleTouchChecker? = null
    val startAngle: Float = 270f
    var sweepProgress: Float = 1f
    var sweepPaint: StrokeInstruction = StrokeInstruction(1f)

    init {
        // Registers each input under its key.
        registerDependency(OUTER_RADIUS_KEY, outerRadius)
        registerDependency(INNER_RADIUS_KEY, innerRadius)
        registerDependency(FILL_PERCENT_KEY, fillPercent)
        registerDependency(IS_REVERSED_KEY, isReversed)
    }

    override fun buildPath(): Path {
        val r = synchronized(this) { radius }
        // A missing value counts as 0, which gives an empty arc. A negative value wraps by adding
        // 1: -0.25 becomes 0.75, a 270° sweep.
        val percent = ((fillPercent.get() as Float?) ?: 0f).let {
            if (it < 0.0f) it + 1.0f else it
        }
        val sweepAngle = percent * 360f

        // Rebuild the instruction from the current band value
        sweepPaint = StrokeInstruction(sweepProgress * 2f)

        // Build the arc path: from startAngle to startAngle + sweepAngle
        val path = Path()
        // With 0.25, the reversed arc runs from 180° to 270°. The normal arc runs from 270° to
        // 360°.
        if (isReversed.value == true) {
            // Reversed: the arc ends at startAngle
            path.addArc(
                -r, -r, r, r,
                startAngle - sweepAngle,
                sweepAngle,
            )
        } else {
            path.addArc(
                -r, -r, r, r,
                startAngle,
                sweepAngle,
            )
        }
        return path
    }

    override fun applyRadius(newRadius: Float) {
        super.applyRadius(newRadius)
        val outerR = (outerRadius.get() as Float?) ?: 0f
        // The hit area is the whole outer circle at the origin, so it also covers the hole inside
        // innerRadius.
        arcShape = CircleTouchChecker(0f, 0f, outerR)
    }

    override fun hitTester(): HitTester? = arcShape

    override fun update(time: Long): Boolean {
        super.update(time)
        fillPercent.update(time)
        val inner = (innerRadius.get() as Float?) ?: 0f
        val outer = (outerRadius.get() as Float?) ?: 0f
        // Half the band width. With inner 40 and outer 60 this is 10, and the arc radius becomes
        // 50, the middle of the band.
        sweepProgress = (outer - inner) * 0.5f
        val arcRadius = sweepProgress + inner
        applyRadius(arcRadius)
        return true
    }

    override fun collectInstructions(instructions: ArrayList<Any>, renderPass: DrawContext) {
        // Added before the parent's instructions so it comes ahead of them.
        instructions.add(sweepPaint)
        super.collectInstructions(instructions, renderPass)
    }

    companion object {
        /**
         * Each key takes the next shared counter value, so the four keys are distinct.
         */
        val OUTER_RADIUS_KEY: Int = DependencyRegistry.idCounter.getAndIncrement()
        val INNER_RADIUS_KEY: Int = DependencyRegistry.idCounter.getAndIncrement()
        val FILL_PERCENT_KEY: Int = DependencyRegistry.idCounter.getAndIncrement()
        val IS_REVERSED_KEY: Int = DependencyRegistry.idCounter.getAndIncrement()
    }
}
