package com.ralvevan.facerrel.lib.engine.legacy.script.conditional

/**
 * An implementation of a [BaseConditional] which involves a compound comparison between the
 * results of two [ConditionalOperation]operations.
 *
 */
open class CompoundConditional(
        first: ConditionalOperation,
        second: ConditionalOperation,
        override val operator: ConditionalOperator<Boolean, Boolean>) :
        BaseConditional<Boolean, Boolean>() {

    /**
     * The operations are kept rather than their results, so every compare() re-runs both nested
     * conditions.
     */
    private val firstOperation: ConditionalOperation = first
    private val secondOperation: ConditionalOperation = second

    /**
     * @inheritDoc
     */
    override val first: Boolean
        get() = firstOperation.compare()

    /**
     * @inheritDoc
     */
    override val second: Boolean
        get() = secondOperation.compare()
}
