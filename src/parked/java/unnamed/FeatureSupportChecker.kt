package unnamed

import androidx.camera.core.internal.CameraUseCaseAdapter
import java.util.Objects

/**
 * Checks whether use-case combinations are supported by cameraInfoInternal.
 */
class FeatureSupportChecker(val cameraInfoInternal: RO) {
    /**
     * Finds a group of use cases that are supported by the device.
     * This method recursively tries the groups with and without each
     * remaining use case.
     */
    fun findSupportedGroup(
        config: Xs1,
        remainingUseCases: ArrayList<Og3>,
        index: Int,
        currentGroup: List<Og3>
    ): kD0 {
        // Every remaining use case has been kept or dropped, so the candidate is config.c plus the
        // kept ones.
        if (index >= remainingUseCases.size) {
            var useCases = config.c + currentGroup
            // Builds the string forms of the candidate use cases and of config.e
            Objects.toString(useCases)
            Objects.toString(config.e)
            val supportedCombination: zs2 = zs2(useCases)
            return if (cameraInfoInternal.t(supportedCombination, config)) {
                kD0.a(
                    zs2(useCases)
                )
            } else {
                kD0.b.a
            }
        }

        // Tries keeping each use case before dropping it, so earlier use cases are favoured. With
        // n remaining, up to 2^n combinations are checked, e.g. 8 for 3.
        val currResult = findSupportedGroup(
            config, remainingUseCases, index + 1, currentGroup + remainingUseCases[index]
        )
        if (currResult is kD0.a) {
            return currResult
        }

        // If even the empty selection fails, the result is kD0.b.a.
        return findSupportedGroup(
            config,
            remainingUseCases,
            index + 1,
            currentGroup
        )
    }

    companion object {
        @JvmStatic
        fun checkRequiredUseCases(
            feature: GY0,
            useCases: List<Og3>
        ): kD0.d? {
            // Returns null when the feature's required use case is present, otherwise a kD0.d
            // naming what is missing.
            val isImageCaptureAvailable = useCases.any { it is X71 }
            val isVideoCaptureOrVideoEffectAvailable =
                useCases.any { it is ff2 || CameraUseCaseAdapter.B(it) }
            // Feature type with ordinal 3 needs an image capture, ordinals 0 to 2 need a preview or video capture
            var missingUseCases = when (feature.a().ordinal) {
                3 -> {
                    if (isImageCaptureAvailable) {
                        null
                    } else {
                        "${Rg3.IMAGE_CAPTURE}"
                    }
                }

                0, 1, 2 -> {
                    if (isVideoCaptureOrVideoEffectAvailable) {
                        null
                    } else {
                        "${Rg3.PREVIEW} or ${Rg3.VIDEO_CAPTURE}"
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
            if (missingUseCases != null) {
                return kD0.d(missingUseCases, feature)
            }
            return null
        }
    }
}
