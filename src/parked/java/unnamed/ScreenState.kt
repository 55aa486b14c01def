/*
 * Exposes a screen's current snapshot, item list and enabled flag.
 */
package unnamed

internal interface ScreenState : SuggestionStateProvider, ItemsHolder {

    val currentState: ScreenSnapshot

    val items: List<NamedTypedItem>

    val isEnabled: Boolean
}
