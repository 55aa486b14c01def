/*
 * Holds optional start and end values and bounds for one entry, and counts as attached only while
 * its owner list contains it.
 */
package unnamed

class SelectableItem(@JvmField val owner: ArrayList<SelectableItem>, @JvmField val index: Int) : ListMember {
   @JvmField
   var startValue: Float? = null
   @JvmField
   var endValue: Float? = null
   @JvmField
   var startBound: BoundMarker? = null
   @JvmField
   var endBound: BoundMarker? = null

   override fun isAttached(): Boolean {
      return owner.contains(this)
   }
}
