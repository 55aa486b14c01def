/*
 * Holds a mutable count and a deque of char arrays, both public.
 */
package unnamed

import kotlin.collections.ArrayDeque

public open class CharBufferPool {
   @JvmField
   public var count: Int = 0

   @JvmField
   public val arrays: ArrayDeque<CharArray> = ArrayDeque()
}
