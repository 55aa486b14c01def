package unnamed

/**
 * A [KeyedValueSource] whose result type is its value type.
 */
class KeyedValueMap<K, V>(owner: KeyedValueOwner, nodes: Array<KeyedValueNode>) :
    KeyedValueSource<K, V, V>(owner, nodes)
