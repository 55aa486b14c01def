/*
 * Subclasses decide whether they match an error and build its steps.
 */
package unnamed

@PublishedApi
internal abstract class SegmentMatcher<F : Any> {

  abstract fun matches(error: e1): Boolean

  abstract fun buildSteps(error: e1): Array<Continuation3<F>>
}
