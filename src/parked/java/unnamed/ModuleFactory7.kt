/*
 * A definition factory that chooses what to build by kind.
 */
package unnamed

class ModuleFactory7(val kind: Int) : (ModuleScope, DefinitionParameters) -> Any {
    override operator fun invoke(scope: ModuleScope, params: DefinitionParameters): Any {
        // Kind 0 builds a JsonFormat from a builder that JsonSettingsBlock configures first; every
        // other kind builds GetPlatformInfoUseCase from the scope's AppInfoRepository.
        return when (kind) {
            0 -> {
                val builder = JsonFormatBuilder()
                JsonSettingsBlock.invoke(builder)
                JsonFormat(builder)
            }
            else -> GetPlatformInfoUseCase(scope.get(AppInfoRepository::class, null, null) as AppInfoRepository)
        }
    }
}
