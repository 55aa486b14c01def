/*
 * Submits a by-id request for one selfie through the view model's repository, then passes the
 * resulting state to handleLikeResult.
 */
package unnamed

import kotlinx.coroutines.sync.withLock

class LikeWristSelfieContinuation(
  val viewModel: LooksDetailViewModel,
  val selfieId: String,
)

// ───────────────────── like wrist-selfie ─────────────────────

suspend operator fun LikeWristSelfieContinuation.invoke() {
  /**
   * Does nothing while a refresh is already running.
   */
  if (viewModel.isRefreshing) return

  viewModel.scope.withLock { viewModel.isRefreshing = true }

  val state = viewModel.repository.submit(WristSelfieRequest.Params.ByIdRequest(selfieId))

  viewModel.scope.withLock { viewModel.isRefreshing = false }

  viewModel.handleLikeResult(state)
}
