/*
 * Declares loading and saving ID string collections under a string key.
 */
package unnamed

interface SharingIdStore {
    fun loadIds(key: String): ArrayList<String>
    fun saveIds(key: String, ids: Set<String>)
}
