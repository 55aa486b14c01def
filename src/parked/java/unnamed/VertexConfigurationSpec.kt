/*
 * Describes how vertex data is read: float coordinates, not normalized, with a stride derived from
 * coordsPerVertex. The format, normalization and byte size are fixed, so equality and hashing in
 * effect depend only on drawType and coordsPerVertex.
 */
package unnamed

import android.opengl.GLES20

class VertexConfigurationSpec(val drawType: Int = GLES20.GL_TRIANGLES, val coordsPerVertex: Int = 3) {
  val format: Int = GLES20.GL_FLOAT
  val isNormalized: Boolean = false
  val coordByteSize: Int = 4
  /**
   * Bytes from one vertex to the next; three 4-byte coordinates give 12.
   */
  val stride: Int = coordsPerVertex * 4

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // stride is left out because it follows from coordsPerVertex.
    return other is VertexConfigurationSpec &&
        drawType == other.drawType &&
        coordsPerVertex == other.coordsPerVertex &&
        format == other.format &&
        isNormalized == other.isNormalized &&
        coordByteSize == other.coordByteSize
  }

  override fun hashCode(): Int {
    return HashCombiner.finish(
            HashUtils.combine(
                format,
                HashUtils.combine(coordsPerVertex, drawType.hashCode() * 31, 31),
                31
            ),
            31,
            false
        ) + coordByteSize.hashCode()
  }

  override fun toString(): String {
    return "VertexConfigurationSpec(drawType=$drawType, coordsPerVertex=$coordsPerVertex, format=$format, isNormalized=$isNormalized, coordByteSize=$coordByteSize)"
  }
}
