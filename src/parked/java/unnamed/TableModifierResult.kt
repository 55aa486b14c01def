/*
 * Holds a success flag together with an EditMode constraint.
 */
package unnamed

data class TableModifierResult(val wasSuccessful: Boolean, val constraint: EditMode)
