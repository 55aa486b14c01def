/*
 * Function object that creates a new DefaultModel on each call.
 */
package unnamed

object DefaultViewModelFactory : () -> DefaultModel {
    override fun invoke() = DefaultModel()
}
