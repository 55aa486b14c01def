/*
 * Factory that resolves the two use cases and the comment repository from the given scope and
 * passes them to a new comments provider; it never reads the parameters holder.
 */
package unnamed

class WristSelfieCommentFactory : (Scope, ParametersHolder) -> WristSelfieCommentsProvider {
  override fun invoke(
    viewModelScope: Scope,
    parametersHolder: ParametersHolder,
  ): WristSelfieCommentsProvider {
    val getUserStateUseCase = viewModelScope.get(GetUserStateUseCase::class, null, null)
    val formatTimestampDurationUseCase =
        viewModelScope.get(FormatTimestampDurationUseCase::class, null, null)
    val commentRepository = viewModelScope.get(WristSelfieCommentRepository::class, null, null)
    return WristSelfieCommentsProvider(
        formatTimestampDurationUseCase,
        getUserStateUseCase,
        commentRepository,
    )
  }
}
