package unnamed

interface OutcomeTracker {

    /**
     * Adds an outcome event.
     *
     * @param outcome the name of outcome.
     */
    fun addOutcome(outcome: String)
    fun addUniqueOutcome(outcome: String)
    /**
     * Like addOutcome, but the outcome also carries a numeric value.
     */
    fun addOutcomeWithValue(outcome: String, value: Float)
}
