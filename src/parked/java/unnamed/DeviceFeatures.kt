package unnamed

class DeviceFeatures(val screenSize: Int, val features: Set<String>) {
    object Factory {
        /**
         * Returns a new [DeviceFeatures] if the argument has the right format. Otherwise returns
         * null.
         */
        fun fromElement(element: Th1): DeviceFeatures? {
            val obj = element as? pi1 ?: return null
            val screenSize = obj["screenSize"]?.intOrNull() ?: return null
            val featuresElement = obj["features"] as? zh1 ?: return null
            val features =
                featuresElement.map { it.stringOrNull() ?: return null }.toSet()
            return DeviceFeatures(screenSize, features)
        }
    }
}
