package com.ralvevan.facerrel.lib.cache.rx.util

/**
 * Returns the results of a database modification.
 */
data class TableModifierResult constructor(val wasSuccessful: Boolean,
                                           val constraint: TableModifierConstraint)
