/*
 * Holds the inputs a particle system draws from, a shared Random, a constant gravity of (0, 0.01)
 * and the live particle list, and on creation sets the emitter's callback to an
 * AddConfettiReference pointing back at itself.
 */
package unnamed

import java.util.Random

class ParticleSystem(val location: TestBlueDogSpawnLocation, val velocity: TestBlueDogNoiseState, val sizes: Array<SpectateMaxParticleSize>, val shapes: Array<ParticleShape>, val colors: IntArray, val config: InfoDialogCoordinates, val emitter: ParticleEmitter) {
    val random = Random()
    val gravity = Vector2D(0f, 0.01f)

    val particles = ArrayList<TestBlueDogParticle>()

    init {
        emitter.callback = AddConfettiReference(0, this)
    }
}
