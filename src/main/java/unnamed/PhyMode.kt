/*
 * Enumerates two PHY modes, each carrying an integer code, 1 or 3.
 */
package unnamed

enum class PhyMode(val value: Int) {
    PHY_LE_1M(1),
    PHY_LE_CODED(3);

    companion object Companion
}
