package no.nordicsemi.android.kotlin.ble.scanner.errors

/**
 * Exception thrown when we're unable to start scanning due to an underlying reason.
 */
class ScanningFailedException : Exception() {
    /**
     * Every instance equals every other instance, since the exception carries no state to compare.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanningFailedException) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    /**
     * The text is fixed and does not depend on the instance.
     */
    override fun toString(): String = "ScanningFailedException(errorCode=null)"
}
