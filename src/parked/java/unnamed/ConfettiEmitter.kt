/*
 * Configures a burst of confetti and attaches it to a KonfettiView. Colors, sizes and shapes are
 * held in fields until start(), which passes those arrays and the two generators into a new
 * ParticleRenderer and registers the emitter with the view. Setters called after start() replace
 * the fields but not the arrays the renderer already holds.
 */
package unnamed

import nl.dionsegijn.konfetti.KonfettiView
import java.util.Random

class ConfettiEmitter(val view: KonfettiView) {

    val positionGenerator: RandomRangeState
    val speedGenerator: ConfettiSpeedGenerator

    init {
        // A single Random feeds both the position and the speed generator.
        val random = Random()
        positionGenerator = RandomRangeState(random)
        speedGenerator = ConfettiSpeedGenerator(random)
    }

    var colors = intArrayOf(-65536)
    var sizes = arrayOf(ConfettiSize(16))
    var shapes = arrayOf(ConfettiShape.RECT)
    val emitterConfig = ConfettiConfig(0)

    lateinit var particleSystem: ParticleRenderer

    fun setShapes(vararg shapes: ConfettiShape) {
        val usable = ArrayList<ConfettiShape>()

        for (shape in shapes) {
            if (shape != null) {
                usable.add(shape)
            }
        }

        this.shapes = usable.toTypedArray()
    }

    fun setSizes(vararg possibleSizes: ConfettiSize) {
        val possibility = ArrayList<ConfettiSize>()

        for (possibleSize in possibleSizes) {
            if (possibleSize != null) {
                possibility.add(possibleSize)
            }
        }

        this.sizes = possibility.toTypedArray()
    }

    fun resetDrift() {
        // The comparisons clamp negatives to zero, so driftX becomes 1 and driftY becomes 5.
        speedGenerator.driftX = if (1.0f < 0.0f) 0.0f else 1.0f
        speedGenerator.driftY = if (5.0f < 0.0f) 0.0f else 5.0f
    }

    fun start() {
        val timing = EmitterTiming()

        timing.limit = -1
        timing.limit = -1
        timing.duration = 3000L
        // 1.0f / 100 gives an interval of 0.01.
        timing.interval = 1.0f / 100

        // Assigns the lateinit particleSystem, so it must not be read before start() runs.
        particleSystem = ParticleRenderer(
            positionGenerator,
            speedGenerator,
            sizes,
            shapes,
            colors,
            emitterConfig,
            timing
        )
        // Adds this emitter to the view's list and requests a redraw.
        this.view.a.add(this)
        this.view.invalidate()
    }
}
