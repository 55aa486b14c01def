/*
 * Holds three sixteen-element float arrays and a scale, all mutable.
 */
package unnamed

class TransformMatrices {
    val projectionMatrix = FloatArray(16)
    val viewMatrix = FloatArray(16)
    val mvpMatrix = FloatArray(16)
    var scale = 0f
}
