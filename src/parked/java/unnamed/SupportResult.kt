/*
 * A sealed outcome of a support check: unavailable, supported with a resolved feature group, an
 * unsupported use case, or a missing required use case together with the feature that requires it.
 */
package unnamed

public sealed interface SupportResult {

    public object Unavailable : SupportResult


    public data class Supported(val resolvedFeatureGroup: FeatureGroup) : SupportResult


    public data class UnsupportedUseCase(

        val unsupportedUseCase: WatchfaceKey,
    ) : SupportResult


    public data class UseCaseMissing(

        val requiredUseCases: String,

        val featureRequiring: FeatureRequirement,
    ) : SupportResult
}
