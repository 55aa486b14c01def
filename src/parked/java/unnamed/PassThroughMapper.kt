package unnamed

/**
 * Maps each value through [ValueMapping.map].
 */
val PassThroughMapper: (Any?) -> Any? = { value ->
    ValueMapping.map(value)
}
