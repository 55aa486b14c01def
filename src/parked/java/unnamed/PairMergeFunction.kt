package unnamed

/**
 * Combines two entries, taking each field from the first one when it is present
 * and from the second one otherwise.
 */
object PairMergeFunction : (LabeledValue?, LabeledValue) -> LabeledValue {
    /**
     * Each field is chosen separately, so the result can mix label and value from both entries.
     */
    override fun invoke(first: LabeledValue?, second: LabeledValue): LabeledValue {
        val label = first?.label ?: second.label
        val value = first?.value ?: second.value
        return LabeledValue(label, value)
    }
}
