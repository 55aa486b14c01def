/*
 * Represents the WFF watch platform with a fixed platform and defaults. Equality, hashing and text
 * depend only on the isWffCompatibleByDefault flag.
 */
package unnamed

class WffPlatform(val isWffCompatibleByDefault: Boolean) : WatchPlatform(
    DevicePlatform.WEAR_WFF,
    PlatformDefaults.DEFAULT
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is WffPlatform && isWffCompatibleByDefault == other.isWffCompatibleByDefault
    }

    override fun hashCode(): Int = isWffCompatibleByDefault.hashCode()

    override fun toString(): String = BooleanHasher.appendClosing(
        StringBuilder("WffPlatform(isWffCompatibleByDefault="),
        isWffCompatibleByDefault,
        ")"
    )
}
