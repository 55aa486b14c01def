/*
 * Wraps a raw resource id. Equality and the hash both follow the id alone, and toString prints it
 * as RawRes(resId=…).
 */
package unnamed

class RawResource(@JvmField val resId: Int) {

   override fun equals(other: Any?): Boolean {
      if (other is RawResource) {
         if (this.resId == other.resId) {
            return true
         }
      }
      return false
   }

   override fun hashCode(): Int {
      return this.resId.hashCode()
   }

   override fun toString(): String {
      return SharedFunctions.appendClosing(StringBuilder("RawRes(resId="), this.resId, ")")
   }
}
