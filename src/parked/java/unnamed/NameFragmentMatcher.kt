package unnamed

/**
 * A [DeviceMatcher] implementation that matches devices based on their name.
 */
public abstract class NameFragmentMatcher(
    vararg nameFragment: String,
) : DeviceMatcher {

    /**
     * An empty list means both matchers always return false.
     */
    public val nameFragments: List<String> = nameFragment.asList()

    /**
     * Returns true if the device name matches any of the nameFragments
     *
     * @param device the device to match
     * @return true if the device name matches any of the nameFragments
     */
    final override fun matchesDevice(device: NamedDevice): Boolean {
        // Same as any: true once one fragment passes Km3.u; the device and scan checks use the
        // identical test so they agree.
        return nameFragments.firstOrNull {
            Km3.u(device.name, it, false)
        } != null
    }

    /**
     * Returns true if the scan result name matches any of the nameFragments
     *
     * @param scanResult the device to match
     * @return true if the scan result name matches any of the nameFragments
     */
    final override fun matchesScanResult(scanResult: DeviceScanResult): Boolean {
        return nameFragments.firstOrNull {
            Km3.u(scanResult.device.name, it, false)
        } != null
    }
}
