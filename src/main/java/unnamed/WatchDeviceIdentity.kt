/*
 * Describes a watch device by an integer identifier and a text label.
 */
package unnamed

interface WatchDeviceIdentity {
    val identifier: Int

    val label: String
}
