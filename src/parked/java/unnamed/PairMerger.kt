package unnamed

/**
 * Merges two entries, taking the first entry's label and value and falling back
 * to the second entry's where the first is missing or has none.
 */
internal object PairMerger : (LabeledEntry<EntryValue>?, LabeledEntry<EntryValue>) -> LabeledEntry<EntryValue> {
    override fun invoke(first: LabeledEntry<EntryValue>?, second: LabeledEntry<EntryValue>): LabeledEntry<EntryValue> {
        // Each field falls back independently, so the result can mix first's label with second's
        // value.
        return LabeledEntry(first?.label ?: second.label, first?.value ?: second.value)
    }
}
