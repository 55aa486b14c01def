/*
 * Callbacks for reading the selected id and title, navigating back, and reporting taps, long
 * presses, options, links and actions.
 */
package unnamed

interface SelectionCallbacks {
    fun getSelectedId(): String?
    fun getTitle(): String?
    fun onBack()
    fun onItemSelected(item: AuthStateFlow)
    fun onItemLongPressed(item: AuthStateFlow)
    fun onOptionSelected(item: AuthStateFlow.Disconnected, action: String?)
    fun onLinkClicked(link: String, id: String)
    fun onActionSelected(item: AuthStateFlow.Action)
}
