package unnamed

import androidx.camera.core.internal.CameraUseCaseAdapter
import java.util.Objects

class ConfigCombinationFinder(
    val cameraInfoInternal: InternalCameraInfo
) {
    /**
     * Returns the [CombinationResult] for the [useCases] from [useCasesCurrentIndex] on, trying
     * each use case first with and then without it.
     */
    fun findSupportedCombination(
        config: ConfigSpec,
        useCases: ArrayList<CameraUseCase>,
        useCasesCurrentIndex: Int,
        useCasesPass: List<CameraUseCase>
    ): CombinationResult {
        // Base case: every optional use case has been either added to useCasesPass or skipped.
        if (useCasesCurrentIndex >= useCases.size) {
            // End case: check whether the collected combination can be supported
            val configsUsed = config.requiredUseCases + useCasesPass
            Objects.toString(configsUsed)
            Objects.toString(config.extras)
            val combination = UseCaseCombination(configsUsed)

            return if (cameraInfoInternal.isCombinationSupported(combination, config)) {
                CombinationResult.Supported(UseCaseCombination(configsUsed))
            } else {
                CombinationResult.Unsupported
            }
        } else {
            // Check the combination of executing this use case.
            val resultYes =
                findSupportedCombination(
                    config,
                    useCases,
                    useCasesCurrentIndex + 1,
                    useCasesPass + useCases[useCasesCurrentIndex]
                )

            // Including is tried before skipping, so the first supported result keeps the earliest
            // use cases. With n optional use cases up to 2^n combinations are checked, e.g. 8 for
            // 3.
            if (resultYes is CombinationResult.Supported) {
                return resultYes
            }

            // Check the combination of not executing this use case.
            val resultNo =
                findSupportedCombination(
                    config,
                    useCases,
                    useCasesCurrentIndex + 1,
                    useCasesPass
                )

            // If even dropping every optional use case fails, this is Unsupported.
            return resultNo
        }
    }

    companion object {
        /**
         * Creates a [CombinationResult.Failure] naming the missing use case type if
         * 1. an image format feature has no image capture use case, or
         * 2. any other feature has no preview use case nor one accepted by [CameraUseCaseAdapter.B];
         * returns null otherwise.
         */
        @JvmStatic
        fun createFailureCause(
            feature: CameraFeature,
            useCases: List<CameraUseCase>
        ): CombinationResult.Failure? {
            val hasImageCapture = useCases.any { it is ImageCaptureUseCase }
            val hasPreview = useCases.any {
                it is PreviewUseCase || CameraUseCaseAdapter.B(it)
            }

            // This when has no else branch, so each new FeatureType value needs its own branch
            // here.
            val neededRequiredUseCases = when (feature.featureType) {
                FeatureType.IMAGE_FORMAT -> {
                    if (!hasImageCapture) UseCaseType.IMAGE_CAPTURE.toString() else null
                }
                FeatureType.DYNAMIC_RANGE,
                FeatureType.FPS_RANGE,
                FeatureType.VIDEO_STABILIZATION -> {
                    if (!hasPreview) {
                        // The message joins both type names with " or ".
                        UseCaseType.PREVIEW.toString() + " or " + UseCaseType.VIDEO_CAPTURE
                    } else {
                        null
                    }
                }
            }

            // Null means the use case the feature needs is already present.
            return neededRequiredUseCases?.let {
                CombinationResult.Failure(it, feature)
            }
        }
    }
}
