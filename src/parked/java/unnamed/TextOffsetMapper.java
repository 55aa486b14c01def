/*
 * Turns an index result into an item holding the low 32 bits of the result's offset, read as a
 * signed int, minus its index, or null when the index is missing; e.g. low bits 12 and index 5
 * give 7.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TextOffsetMapper implements Function1 {
   @Override
   public final Object invoke(Object o) {
      IndexResult result = (IndexResult) o;
      Number index = result.getIndex();
      if (index != null) {
         int indexValue = index.intValue();
         long offset = result.offset;
         int initToken = TextRange.initToken;
         return new KeyframeItem((int) (offset & 4294967295L) - indexValue, 0);
      } else {
         return null;
      }
   }
}
