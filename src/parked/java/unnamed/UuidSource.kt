/*
 * Tests whether scan results or server devices match, and supplies three UUIDs.
 */
package unnamed

import java.util.UUID

interface UuidSource {
    fun accepts(scanResult: BleScanResult): Boolean
    fun accepts(serverDevice: ServerDevice): Boolean
    fun primaryUuid(): UUID
    fun tertiaryUuid(): UUID
    fun secondaryUuid(): UUID
}
