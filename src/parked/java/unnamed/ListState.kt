/*
 * A read-only contract exposing a list's selection, policy, emptiness, items and theme.
 */
package unnamed

interface ListState : DeclarationDescriptor {
    val selection: Selection
    val policy: ClassRef
    val isEmpty: Boolean
    val items: List<ResourceProvider>
    val theme: NameScope
}
