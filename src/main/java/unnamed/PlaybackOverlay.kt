/*
 * Lets a player show, hide and reposition an overlay and read its position.
 */
package unnamed

interface PlaybackOverlay {
  fun show()
  fun dismiss()
  fun updatePosition(currentPosition: Long, bufferPosition: Long, playbackSpeed: Float)
  fun currentPosition(): Long
}
