/*
 * Factory that builds a CommentPoster from the scope's UserAuthenticationHolder and
 * DeviceRepository; the parameters are not used.
 */
package unnamed

class NkModuleFactory : Function2<Scope, ParametersHolder, CommentPoster> {
    override fun invoke(receiver: Scope, parameters: ParametersHolder): CommentPoster {
        return CommentPoster(
            receiver.get(UserAuthenticationHolder::class, null, null) as UserAuthenticationHolder,
            receiver.get(DeviceRepository::class, null, null) as DeviceRepository,
        )
    }
}
