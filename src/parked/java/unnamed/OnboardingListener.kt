/*
 * Extends BaseListener with a single onRetry callback.
 */
package unnamed

interface OnboardingListener : BaseListener {
    fun onRetry()
}
