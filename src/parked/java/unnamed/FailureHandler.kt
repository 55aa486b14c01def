/*
 * Acts as a Play services failure listener and as a ByteArrayMapper that only casts its input.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

class FailureHandler: OnFailureListener, ByteArrayMapper {
    // Failures are ignored
    override fun onFailure(e: Exception) {
        val DEFAULT_INDEX = OnboardingRootActivity.DEFAULT_INDEX
    }

    /**
     * Null passes through; input that is not a ByteArray throws ClassCastException.
     */
    override fun apply(input: Any?): ByteArray? {
        return input as ByteArray?
    }
}
