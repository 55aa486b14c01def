/*
 * Static argument and null checks that throw IllegalArgumentException or NullPointerException with
 * a message. Also converts a LocalTime hour to 12-hour form. DEFAULT and ALTERNATE are two
 * separate instances.
 */
package unnamed

import androidx.annotation.NonNull

import java.time.LocalTime

class ValidationUtils : Validator {
    companion object {
        @JvmField
        val DEFAULT = ValidationUtils()
        @JvmField
        val ALTERNATE = ValidationUtils()
        @JvmStatic
        fun checkArgument(message: String, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @NonNull
        @JvmStatic
        fun checkNotNull(obj: Any?) {
            // Delegates with a fixed message, so a null argument throws NullPointerException
            // "Argument must not be null".
            checkNotNullWithMessage(obj, "Argument must not be null")
        }

        @NonNull
        @JvmStatic
        fun checkNotNullWithMessage(obj: Any?, message: String) {
            // Returns normally for any non-null value.
            when (obj) {
                null -> {
                    throw NullPointerException(message)
                }
            }
        }

        @JvmStatic
        fun get12HourHour(localTime: LocalTime): Int {
            // Hours 0 and 12 give 12, 13 gives 1 and 23 gives 11, so the result is always 1 to 12.
            var hour = localTime.hour % 12
            if (hour == 0) {
                hour = 12
            }
            return hour
        }
    }
}
