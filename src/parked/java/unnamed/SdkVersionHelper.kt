/*
 * Reads Build.VERSION.SDK_INT once through reflection, where any failure, such as a missing class,
 * yields null; both constructors pass 0 to the base.
 */
package unnamed

open class SdkVersionHelper : BaseSdkVersionHelper {
    constructor() : super(0)

    constructor(ignored: Int) : super(0)

    object BuildVersionHolder {
        // Positive SDK level read by reflection, or null when unavailable
        @JvmField
        val sdkInt: Int?

        init {
            val compatSdkInt = getCompatSdkInt()
            // Zero, negative or missing values all become null, so a non-null sdkInt is always at
            // least 1.
            sdkInt = if (compatSdkInt != null && compatSdkInt > 0) compatSdkInt else null
        }

        private fun getCompatSdkInt(): Int? {
            try {
                val compatClass = Class.forName("android.os.Build\$VERSION")
                val sdkField = compatClass.getField("SDK_INT")
                return sdkField.get(null) as? Int
            } catch (e: Throwable) {
            }
            return null
        }
    }
}
