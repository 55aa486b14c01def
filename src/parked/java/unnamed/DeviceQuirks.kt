/*
 * Holds its own mutable copy of the quirk list given at construction.
 */
package unnamed

internal class DeviceQuirks(quirks: List<DeviceQuirk>) {

    val quirks = quirks.toMutableList()

}
