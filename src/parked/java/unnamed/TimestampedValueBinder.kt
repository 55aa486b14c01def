package unnamed

/**
 * Registers the value and timestamp entries of a namespace.
 */
class TimestampedValueBinder(
    val source: ChildSource,
    val sequence: Int
) : (SettingsBuilder.Namespace) -> Unit {

    /**
     * value is added as an int and timestamp as a double, both bound to the same source and
     * sequence.
     */
    override fun invoke(namespace: SettingsBuilder.Namespace) {
        namespace.addInt("value", ValueBinder(source, sequence))
        namespace.addDouble("timestamp", TimestampBinder(source, sequence))
    }
}
