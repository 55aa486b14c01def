package unnamed

/** A feature of a face (its key, e.g. "analog" or "weather"), as a feature tile shows it. */
class FeatureEntry(@JvmField val key: String, @JvmField val kind: Int)
