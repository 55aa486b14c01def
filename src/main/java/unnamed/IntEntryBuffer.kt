package unnamed

internal class IntEntryBuffer(initialSize: Int) {
   var data = IntArray(initialSize)
   var size = 0

   /**
    * Add a triple entry to the vertex buffer. Will double the internal array if
    * the buffer is full.
    */
   fun pushTriple(
      first: Int,
      second: Int,
      third: Int,
   ) {
      // Doubles when three more slots would reach capacity. Example: size 6, capacity 9 grows to
      // 18.
      data =
         if (size + 3 >= data.size) {
            data.copyOf(data.size * 2)
         } else data

      // first and second are stored offset by third. Example: (1, 2, 10) stores 11, 12, 10.
      data[size] = first + third
      data[size + 1] = second + third
      data[size + 2] = third
      size += 3
   }

   /**
    * Add a quad to the vertex buffer. Will double internal array if the buffer is full.
    */
   fun pushQuad(
      first: Int,
      second: Int,
      third: Int,
      fourth: Int,
   ) {
      data =
         if (size + 4 >= data.size) {
            data.copyOf(data.size * 2)
         } else data
      data[size] = first
      data[size + 1] = second
      data[size + 2] = third
      data[size + 3] = fourth
      size += 4
   }

   /**
    * Quick-sort the vertex buffer with index range inclusive on both [start] and [end]
    */
   fun quickSort(
      start: Int,
      end: Int,
   ) {
      // Entries are three ints; start and end are offsets of the first and last entry. The entry
      // at end is the pivot; order is by first value, then second, and third moves along.
      if (start < end) {
         var pivotIndex = start - 3

         for (currentIndex in start until end step 3) {
            if (data[currentIndex] < data[end] || (data[currentIndex] == data[end] && data[currentIndex + 1] <= data[end + 1])) {
               pivotIndex += 3
               swapEntries(pivotIndex, currentIndex)
            }
         }

         val tmp = pivotIndex + 3
         swapEntries(tmp, end)
         quickSort(start, pivotIndex)
         // The pivot now sits at pivotIndex + 3, so both halves exclude it.
         quickSort(pivotIndex + 6, end)
      }
   }

   /**
    * Swaps two three-int entries starting at offsets a and b.
    */
   fun swapEntries(
      a: Int,
      b: Int,
   ) {
      var t = data[a]
      data[a] = data[b]
      data[b] = t
      t = data[a + 1]
      data[a + 1] = data[b + 1]
      data[b + 1] = t
      t = data[a + 2]
      data[a + 2] = data[b + 2]
      data[b + 2] = t
   }
}
