/*
 * Holds a single ResourceStore created along with the holder.
 */
package unnamed

class ResourceHolder {
    val store = ResourceStore()
}
