package unnamed

import kotlin.time.TimeMark

/**
 * A time mark that can be compared to another such mark.
 */
interface OrderedTimeMark : TimeMark, Comparable<OrderedTimeMark> {
}
