/*
 * Two-value enum separating a SUPERTYPE scope from a COMMON scope.
 */
package unnamed

enum class TypeScope {
	SUPERTYPE,
	COMMON,
}
