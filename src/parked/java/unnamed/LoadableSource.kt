/*
 * Contract for an object exposing a cY source, numeric load metrics and a load call.
 */
package unnamed

interface LoadableSource {
    fun source(): cY

    fun count(): Int

    fun progress(): Float

    fun limit(): Int

    fun ratio(): Float
    fun load(determinant: Int, resultMap: Fr1.a): Any?
}
