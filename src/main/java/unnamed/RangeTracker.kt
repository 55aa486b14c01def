package unnamed

class RangeTracker {

   @JvmField
   var mode: Int = -1

   @JvmField
   var byteCount: Long = 0L

   @JvmField
   var frameCount: Long = 0L

   @JvmField
   var readOffset: Long = 0L

   @JvmField
   var writeOffset: Long = 0L

   companion object {
      @JvmStatic
      fun mixWeighted(a: Long, b: Long): Long {
         // When b is 0, a is returned unchanged. Each part is divided before it is weighted, so
         // remainders are lost: a = 100, b = 200 gives 25 + 150 = 175, but a = b = 7 gives 1 + 3 =
         // 4.
         return if (b == 0L) a else a / 4 + b / 4 * 3
         // mixing the two value here but "a" will get a 25% contribution and "b" a 75% contribution.
      }
   }

}
