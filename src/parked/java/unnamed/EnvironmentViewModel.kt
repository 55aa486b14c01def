/*
 * Switches the app to a preset or custom backend environment and then terminates the process.
 * applyEnvironment first calls registerUser with a user-action logout reason, builds an
 * EnvironmentConfig, stores it through the use case's repository, publishes the resulting
 * environment info on a shared flow, resets the onboarding flag and kills the app, in that order.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.FeatureConfig.EnvironmentType

class EnvironmentViewModel(
    val setFacerEnvironmentUseCase: SetFacerEnvironmentUseCase,
    val getFacerEnvironmentInfoUseCase: GetFacerEnvironmentInfoUseCase,
    val userAuthenticationRepository: AuthRepository,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    val appKiller: ProcessKiller
) : BaseViewModel() {
    /**
     * No replay and two buffer slots that drop the oldest, so emit never suspends and subscribers
     * joining later miss earlier values.
     */
    val _currentEnvironment =
        MutableSharedFlow<EnvironmentConfig>(0, 2, BufferOverflow.DROP_OLDEST)
    val currentEnvironment by lazy { _currentEnvironment.asSharedFlow() }

    suspend fun applyEnvironment(environment: SetFacerEnvironmentUseCase.Params) {
        userAuthenticationRepository.registerUser(
            logoutReason = LogoutReason.UserAction
        )

        // Presets map one to one onto fixed FeatureConfig objects; custom params reuse the host
        // for both base URL and base domain.
        val parseConfiguration = when (environment) {
            is SetFacerEnvironmentUseCase.Params.Preset -> EnvironmentConfig(
                featureConfig = when (environment.type) {
                    EnvironmentType.PRODUCTION -> FeatureConfig.Production
                    EnvironmentType.STAGING -> FeatureConfig.Staging
                    EnvironmentType.STAGING_AL2 -> FeatureConfig.StagingAl2
                    EnvironmentType.STAGING_V5 -> FeatureConfig.StagingV5
                    EnvironmentType.DEVELOPMENT -> FeatureConfig.Development
                    EnvironmentType.DEVELOPMENT_AL2 -> FeatureConfig.DevelopmentAl2
                    EnvironmentType.MEJ_DEMO -> FeatureConfig.MejDemo
                    // A preset carrying CUSTOM throws after registerUser has run but before
                    // anything is stored.
                    EnvironmentType.CUSTOM -> {
                        throw IllegalArgumentException("Cannot create ParseConfiguration from type CUSTOM")
                    }
                },
                featureFlagEnvironment = environment.flag
            )

            is SetFacerEnvironmentUseCase.Params.Custom -> EnvironmentConfig(
                featureConfig = FeatureConfig.Custom(
                    environmentName = "example-dev",
                    apiVersion = "test",
                    baseUrl = environment.host,
                    baseDomain = environment.host,
                    type = EnvironmentType.CUSTOM,
                ),
                featureFlagEnvironment = environment.flag
            )
        }

        setFacerEnvironmentUseCase.environmentRepository.setEnvironment(
            parseConfiguration
        )

        // The emission is launched, not awaited, so the method goes on to the flag reset and
        // killApp at once.
        scope.launch {
            _currentEnvironment.emit(getFacerEnvironmentInfoUseCase.execute())
        }
        modifyUserAppStateUseCase.execute(ModifyUserAppStateUseCase.Action.Flag("isOnboardingShown", false))

        appKiller.killApp()
    }

    // Nothing to release when cleared.
    override fun onCleared() {}
}
