package unnamed

import android.window.BackEvent

/**
 * Holds the values of a [BackEvent].
 */
class BackEventCompat(backEvent: BackEvent) {
    /** X location of the touch point of this event.  */
    @JvmField
    val touchX: Float

    /** Y location of the touch point of this event.  */
    @JvmField
    val touchY: Float

    /** How far along the back gesture is.  */
    @JvmField
    val progress: Float

    /** The edge the swipe starts from.  */
    @JvmField
    val swipeEdge: Int

    /**
     * The four values are read once through BackEventReader and stored as plain fields.
     */
    init {
            val helper = BackEventReader
            val touchX = helper.touchX(backEvent)
            val touchY = helper.touchY(backEvent)
            val progress = helper.progress(backEvent)
            val swipeEdge = helper.swipeEdge(backEvent)
            this.touchX = touchX
            this.touchY = touchY
            this.progress = progress
            this.swipeEdge = (swipeEdge)
    }

/**
 * Output looks like BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}.
 */
override fun toString(): String {
    val sb = StringBuilder()
    sb.append("BackEventCompat{")
      .append("touchX=").append(touchX)
      .append(", touchY=").append(touchY)
      .append(", progress=").append(progress)
      .append(", swipeEdge=").append(swipeEdge)
      .append('}')
    return sb.toString()
}
}
