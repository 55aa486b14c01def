package unnamed

/**
 * String converter that returns its input unchanged
 */
class PassThroughStringConverter : StringConverter<String>() {
    /**
     * Returns the same instance, without copying or trimming the input.
     */
    override fun convert(data: String): String = data
}
