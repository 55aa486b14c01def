/*
 * Holds no state: every instance equals every other, hashes to 0 and prints the same fixed text,
 * whichever constructor built it.
 */
package unnamed

public class BleGattConnectOptions() {
    constructor(i: Int) : this()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "BleGattConnectOptions(autoConnect=false, phy=null)"
    }
}
