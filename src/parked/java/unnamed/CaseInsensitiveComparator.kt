/*
 * Orders devices by name, ignoring case, by lowercasing with Locale.ROOT before StringOrder
 * compares them.
 */
package unnamed

import java.util.Locale

class CaseInsensitiveComparator : Comparator<ConnectedDevice> {
   override fun compare(first: ConnectedDevice, second: ConnectedDevice): Int {
      return StringOrder.compare(
         first.getName().lowercase(Locale.ROOT),
         second.getName().lowercase(Locale.ROOT)
      )
   }
}
