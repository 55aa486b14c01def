package unnamed

public open class SdkVersionHolder() : BaseHolder(0) {
    public constructor(value: Int) : this()

    /**
     * Reads the Android SDK version of the current device through reflection.
     */
    public object SdkVersion {
        /**
         * The API level of the current Android device, or null when it can't be read or isn't positive.
         */
        @JvmField
        public val sdkInt: Int?

        init {
            val version: Int? = try {
                // Reflection avoids a compile-time reference to android.os.Build; any Throwable,
                // or a non-Int value, becomes null.
                val value: Any? = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
                if ((value !is Int)) {
                    null
                } else {
                    value
                }
            } catch (e: Throwable) {
                null
            }

            // Zero or negative values are treated the same as an unreadable version.
            sdkInt = if (((null != version) && (version > 0))) {
                version
            } else {
                null
            }

        }
    }
}
