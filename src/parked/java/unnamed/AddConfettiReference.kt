/*
 * Callable reference to ParticleSystem.addConfetti whose invoke builds one particle for the
 * receiver system and adds it to that system's particle list. Position comes from the spawn range
 * on each axis, size, shape and color are drawn from the system's lists, lifetime and fading are
 * copied from its properties, and the start velocity is a random speed and angle turned into x and
 * y components.
 */
package unnamed

import kotlin.reflect.KDeclarationContainer

class AddConfettiReference(i: Int, o: Any?) : FunctionReferenceImpl(i, o), Function0<Unit> {
    override fun getOwner(): KDeclarationContainer = ParticleSystem::class

    override fun getSignature(): String = "addConfetti()V"

    override fun getName(): String = "addConfetti"

    override fun invoke() {
        // The bound receiver must be a ParticleSystem; any other object fails this cast with
        // ClassCastException.
        val particleSystem = receiver as ParticleSystem
        val particles = particleSystem.particles
        val spawnRange = particleSystem.spawnRange
        val maxX = spawnRange.maxX
        val spawnRandom = spawnRange.random

        val x: Float
        // A null maxX pins every particle to minX; otherwise a fresh fraction from the spawn
        // random and both bounds go to RangeMath.interpolate.
        if (maxX == null) {
            x = spawnRange.minX
        } else {
            val fraction = spawnRandom.nextFloat()
            val upperX: Float = spawnRange.maxX!!
            val minX = spawnRange.minX
            x = RangeMath.interpolate(upperX, minX, fraction, minX)
        }

        val y: Float
        if (spawnRange.maxY == null) {
            y = spawnRange.minY
        } else {
            val fraction = spawnRandom.nextFloat()
            val upperY: Float = spawnRange.maxY!!
            val minY = spawnRange.minY
            y = RangeMath.interpolate(upperY, minY, fraction, minY)
        }

        val coordinateSystem = CoordinateSystem(x, y)
        val random = particleSystem.random
        val sizes = particleSystem.sizes
        // nextInt(size) throws on an empty list, so sizes, shapes and colors each need at least
        // one entry.
        val size5fVariant = sizes[random.nextInt(sizes.size)]
        val shapes = particleSystem.shapes
        val shape5fVariant = shapes[random.nextInt(shapes.size)]
        val colors = particleSystem.colors
        val color = colors[random.nextInt(colors.size)]
        val particleProperties = particleSystem.properties
        val lifetime = particleProperties.lifetime
        val fading = particleProperties.fading

        // Random speed and angle within the configured ranges give the start velocity.
        val velocityRange = particleSystem.velocityRange
        val maxSpeed = velocityRange.maxSpeed
        val velocityRandom = velocityRange.random
        val speed: Float = if (maxSpeed == null) {
            velocityRange.minSpeed
        } else {
            val span = maxSpeed - velocityRange.minSpeed
            // nextFloat lies in [0, 1), so speed falls in [minSpeed, maxSpeed); for example min 1,
            // max 3 and a draw of 0.5 give 2.
            velocityRange.minSpeed + velocityRandom.nextFloat() * span
        }
        val maxAngle = velocityRange.maxAngle
        val angle: Double = if (maxAngle == null) {
            velocityRange.minAngle
        } else {
            val span = maxAngle - velocityRange.minAngle
            velocityRange.minAngle + velocityRandom.nextDouble() * span
        }
        // Polar to Cartesian with the angle in radians: speed 2 at angle 0 gives (2, 0), and at
        // pi/2 gives about (0, 2).
        val newX = Math.cos(angle).toFloat() * speed
        val newY = speed * Math.sin(angle).toFloat()

        val newVelocity = CoordinateSystem(newX, newY)

        particles.add(Particle(coordinateSystem, color, size5fVariant, shape5fVariant, lifetime, fading, newVelocity))
    }
}
