/*
 * A TypedStore of StoreEntry values that adds no behaviour.
 */
package unnamed

class EntryStore : TypedStore<StoreEntry>() {
}
