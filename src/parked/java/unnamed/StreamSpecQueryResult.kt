/*
 * Stream specs keyed by WatchfaceKey plus a maximum supported frame rate.
 */
package unnamed

import androidx.camera.core.impl.StreamSpec

data class StreamSpecQueryResult(
    val streamSpecs: Map<WatchfaceKey, StreamSpec>,
    val maxSupportedFrameRate: Int
) {
    /**
     * The empty default uses Integer.MAX_VALUE as the frame rate.
     */
    constructor() : this(emptyMap(), Integer.MAX_VALUE)
}
