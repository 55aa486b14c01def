package unnamed

/**
 * Marker interface for mappings from [K] to [V].
 */
public interface Mapping<K, V>
