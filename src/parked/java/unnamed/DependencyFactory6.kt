/*
 * Builds a MessageContext from four collaborators, each resolved from the scope by class alone
 * with null for the two other resolve arguments. The parameters argument is not read. A resolved
 * value of the wrong type fails its cast.
 */
package unnamed

class DependencyFactory6 : Function2<ModuleScope, sr2, MessageContext> {
    override fun invoke(
        scope: ModuleScope,
        parameters: sr2
    ): MessageContext {
        return MessageContext(
                scope.resolve(WristSelfieCommentRepository::class, null, null) as WristSelfieCommentRepository,
                scope.resolve(OnCameraErrorContinuationPlaceholder::class, null, null) as OnCameraErrorContinuationPlaceholder,
                scope.resolve(UserAuthenticationHolder::class, null, null) as UserAuthenticationHolder,
                scope.resolve(TrackEventUseCase::class, null, null) as TrackEventUseCase
        )
    }
}
