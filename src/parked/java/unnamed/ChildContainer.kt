/*
 * Combines SuggestionStateProvider and NamedTypedItem with an ordered list of ChildItem children.
 */
package unnamed

interface ChildContainer : SuggestionStateProvider, NamedTypedItem {
    val children: List<ChildItem>
}
