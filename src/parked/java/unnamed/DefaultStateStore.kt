/*
 * Shared DEFAULT store that starts from StoredState.INITIAL in a mutable source.
 */
package unnamed

class DefaultStateStore(source: StateSource) : StateStore<StoredState>(source) {

    companion object {
        @JvmField
        val DEFAULT = DefaultStateStore(MutableStateSource(StoredState.INITIAL))
    }

}
