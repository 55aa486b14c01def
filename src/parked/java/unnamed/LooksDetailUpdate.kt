/*
 * Records the profile as the view model's pendingTarget, then bundles it with the fetch result and
 * scope.
 */
package unnamed

class LooksDetailUpdate(private val viewModel: WristSelfieViewModel, private val result: FetchResult<DomainWristSelfie>) {

    suspend fun update(scope: CoroutineScope2, value: UserProfile2): LooksDetailResult {

        viewModel.pendingTarget = value

        return LooksDetailResult(result, scope, value)
    }
}
