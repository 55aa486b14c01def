/*
 * Abstract encoder that turns a FrameRequest into a FrameResult and writes region bytes.
 */
package unnamed

abstract class FrameEncoder {
  abstract fun encode(request: FrameRequest): FrameResult

  abstract fun writeRegion(
      index: Int,
      updatedRegion: Int,
      frameRegionBytes: ByteArray
  )
}
