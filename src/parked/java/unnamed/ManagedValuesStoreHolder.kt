/*
 * Creates a new ManagedValuesStore and, unless it is disposed, enters it and flags it as in
 * composition, failing fast if that flag is already set.
 */
package unnamed

/**
 * Creates and holds a new [ManagedValuesStore] and enters it into composition.
 */
class ManagedValuesStoreHolder: Marker {

    val store: ManagedValuesStore = ManagedValuesStore()

    init {
        if (!store.isDisposed) {
            if (store.isInComposition) {
                FailFast.fail(
                    "ManagedValuesStore tried to enter composition twice. " +
                    "Did you attempt to install the same store multiple times " +
                    "or into two compositions?"
                )
            }
            store.enter()
            store.isInComposition = true
        }
    }
}
