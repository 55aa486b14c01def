/*
 * Runs one of two fragment actions chosen by kind: 0 reads the file type from an AddLookFragment's
 * arguments, and any other kind asks an AuthenticationFragment's host activity to reset.
 */
package unnamed

import android.util.Log
import androidx.fragment.app.Fragment

class FragmentAction(
    val kind: Int,
    val fragment: Fragment
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val args = (fragment as AddLookFragment).arguments
                    ?: throw IllegalArgumentException("No file type provided for AddLookFragment")
                val fileTypeOrdinal = args.getInt("fileTypeExtra")
                // The stored int is used as an ordinal, so an out-of-range value throws
                // IndexOutOfBoundsException.
                FileType.entries[fileTypeOrdinal]
            }
            else -> {
                val parentActivity = (fragment as AuthenticationFragment).requireActivity()

                if (parentActivity is AuthenticationHost) {
                    parentActivity.onReset()
                } else {
                    Log.e(
                        "AuthenticationFragment",
                        "Parent activity does not implement AuthenticationHost, cannot navigate back"
                    )
                }
                // Both the reset and log paths return Unit.
                Unit
            }
        }
    }
}
