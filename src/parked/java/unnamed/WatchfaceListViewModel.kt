/*
 * Controller holding the auth and environment use cases and two channels: actionChannel carries
 * Command values and resultChannel carries AuthOutcome values, each paired with a field produced
 * by Gq1.b from an indexed lambda or provider bound to this instance.
 */
package unnamed

class WatchfaceListViewModel(
    @JvmField val authenticateRiiiverUserUseCase: RiiiverAuthChecker2,
    @JvmField val getRiiiverTokensUseCase: AuthRepositoryHolder,
    @JvmField val refreshRiiiverWebTokenUseCase: NetworkMonitor,
    @JvmField val setRiiiverWebViewRegistrationCompleteUseCase: PreferenceStore,
    @JvmField val getFacerEnvironmentInfoUseCase: EnvironmentHolder2,
    @JvmField val stringResolver: AndroidStringResolver
) : BaseController() {

    sealed class Command {
        object Start : Command()
        object Refresh : Command()
        object Stop : Command()
        /**
         * Only SetTokens carries data; the other commands are singletons compared by identity.
         */
        class SetTokens(@JvmField val tokens: TokenSource.Tokens) : Command()
    }

    sealed class AuthOutcome {
        object Authorized : AuthOutcome()
        object Unauthorized : AuthOutcome()
        /**
         * code is nullable, so an error may arrive without a numeric code.
         */
        class Error(@JvmField val message: String, @JvmField val code: Int?) : AuthOutcome()
        object Cancelled : AuthOutcome()
        object Timeout : AuthOutcome()
        object Dismissed : AuthOutcome()
    }

    @JvmField
    val actionChannel: gH2<Command> = O3.e(1, 0, null, 6)

    @JvmField
    val actions = Gq1.b(IndexedLambda(this, 13))

    @JvmField
    val resultChannel: gH2<AuthOutcome> = O3.e(1, 0, null, 6)

    @JvmField
    val results = Gq1.b(IndexedProvider(this, 6))

    @JvmField
    var authInProgress = false

    override fun onUpdate() {
    }
}
