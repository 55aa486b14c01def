package unnamed

import kotlin.jvm.functions.Function2

/**
 * Creates the user-state view model for dependency injection, resolving its flow use case from the
 * module scope.
 */
class ViewModelCreator : Function2<ModuleScope, DefinitionParameters, UserStateViewModel> {
    override fun invoke(
        m: ModuleScope,
        p: DefinitionParameters,
    ): UserStateViewModel {
        return UserStateViewModel(
            m.get(Reflection.factory.getOrCreateKotlinClass(FlowUserStateUseCase::class.java), null, null)
        )
    }
}
