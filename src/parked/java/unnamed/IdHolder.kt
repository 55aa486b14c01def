/*
 * Wraps a single Identifier as a read-only id property.
 */
package unnamed

internal class IdHolder(
        val id: Identifier)
