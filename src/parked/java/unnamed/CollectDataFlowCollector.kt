/*
 * Turns each LookWithComments from upstream into a LooksDetailUiState emitted on the view model's
 * wristSelfieState. The comment status is first mapped to a comments UI state, then the look
 * result chooses between Content and Error.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class CollectDataFlowCollector(val viewModel: LooksDetailViewModel) : FlowCollector<LookWithComments> {

    override suspend fun emit(value: LookWithComments) {
        val logger = viewModel.logger
        // The message string is built only when debug logging is enabled.
        if (logger.config.minSeverity <= Severity.Debug) {
            logger.log(Severity.Debug, logger.tag, "Collected wrist selfie and comments, followed: ${value.followed}", null)
        }

        val statusComments = when (val status = value.comments) {
            is CommentsStatus.Loading -> CommentsUiState.Loading

            is CommentsStatus.Success -> {
                // A successful but empty comment list shows as Idle rather than as an empty Loaded
                // list.
                if (status.items.isEmpty()) {
                    CommentsUiState.Idle
                } else {
                    // The flat list comes from building a comment tree from the items and
                    // flattening it.
                    CommentsUiState.Loaded(viewModel.structureCommentTree.build(status.items).flatten())
                }
            }
        }

        val emitLogger = viewModel.logger
        if (emitLogger.config.minSeverity <= Severity.Debug) {
            emitLogger.log(Severity.Debug, emitLogger.tag, "Emitting results..", null)
        }

        when (val result = value.result) {
            is LookResult.Success -> {
                // The look counts as the user's own when its user id equals the id of
                // pendingTarget.
                val isOwnLook = result.data.user.id == viewModel.pendingTarget?.id
                val email: String? = viewModel.pendingTarget?.email
                viewModel.wristSelfieState.emit(
                    LooksDetailUiState.Content(
                        result.data,
                        statusComments,
                        email,
                        isOwnLook,
                        value.followed,
                        null
                    )
                )
            }
            is LookResult.Error -> {
                // The error message is looked up by error code and may be null.
                val errorMessage: String? = viewModel.stringResolver.get(result.error.code)
                viewModel.wristSelfieState.emit(LooksDetailUiState.Error(errorMessage))
            }
        }
    }
}
