/*
 * Immutable name and url pair with value-based equality and copy.
 */
package unnamed

data class UrlResource(val name: String, val url: String)
