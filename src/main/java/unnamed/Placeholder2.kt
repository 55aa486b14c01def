package unnamed

// Shared marker instance.
@JvmField
val PLACEHOLDER: Any = Any()
