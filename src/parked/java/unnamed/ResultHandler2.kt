/*
 * A single callback that is handed a ViewModelScope to work with.
 */
package unnamed

interface ResultHandler2 {
    fun handle(viewModelScope: ViewModelScope)
}
