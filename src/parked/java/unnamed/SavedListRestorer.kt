/*
 * Turns a saved [id, data] list back into a SavedListEntry.Restored; a null id throws.
 */
package unnamed

class SavedListRestorer : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? {
        value as List<Any?>
        val id = (value[0] as String?)!!
        val savedData = value[1]

        val mapSaver = SaverDefaults.listSaver

        val mapRestoredData =
            when {
                // Null or false saved data gives null instead of calling the list saver's restore.
                savedData != null && savedData != false -> mapSaver.restore.invoke(savedData) as ValueSnapshot
                else -> null
            }

        return SavedListEntry.Restored(id, mapRestoredData, null)
    }
}
