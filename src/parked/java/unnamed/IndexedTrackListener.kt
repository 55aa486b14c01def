/*
 * Receives the current track, which may be null, and its index through separate calls.
 */
package unnamed

interface IndexedTrackListener {

  fun setTrack(track: MediaTrackSource.Track?)

  fun setIndex(index: Int)

}
