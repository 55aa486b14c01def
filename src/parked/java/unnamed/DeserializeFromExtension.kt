package unnamed

// Suspending predicate: true for a non-null value, otherwise the result of extension.t().
fun deserializeFromExtension(extension: HK): suspend (Any?) -> Boolean = { value ->
    value != null || extension.t()
}
