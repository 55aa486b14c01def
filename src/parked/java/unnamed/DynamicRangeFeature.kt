/*
 * Checks whether a camera session can use dynamicRange: b tests it first against the camera's
 * available ranges, then against each surface in the session config; a reports the DYNAMIC_RANGE
 * type.
 */
package unnamed

public class DynamicRangeFeature : GY0() {

    @JvmField
    public val featureType: mD0 = mD0.DYNAMIC_RANGE

    override fun a(): mD0 = featureType

    override fun b(
        cameraInfoInternal: RO, sessionConfig: Xs1
    ): Boolean {
        val availableDynamicRanges = cameraInfoInternal.a()
        if (!availableDynamicRanges.contains(dynamicRange)) {
            return false
        }

        sessionConfig.e.forEach { surfaceConfig ->
            val supportedDynamicRanges = surfaceConfig.j(cameraInfoInternal)
            // A null list from a surface means no restriction, so only an explicit list lacking
            // the range rejects.
            if (supportedDynamicRanges != null &&
                !supportedDynamicRanges.contains(dynamicRange)
            ) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return "DynamicRangeFeature(dynamicRange=$dynamicRange)"
    }

    public companion object {
        @JvmField
        public val SDR: us0 = us0.d
    }

    @JvmField
    public val dynamicRange: us0 = us0.e
}
