/*
 * Releases a held object on dispose: type 0 closes a ResourceHolder's resource value when it is
 * not null, and any other type sets a ValueHost.Holder's value to null.
 */
package unnamed

class ResourceDisposable(val resource: Any, val resourceType: Int) : Disposable {
    override fun dispose() {
        // resourceType selects how the held object is released
        when (resourceType) {
            0 -> {
                val holder = resource as ResourceHolder
                holder.resource.value?.close()
            }
            else -> {
                val collector = resource as ValueHost.Holder
                collector.value = null
            }
        }
    }
}
