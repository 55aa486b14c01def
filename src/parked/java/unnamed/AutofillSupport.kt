/*
 * Holds a Compose view's autofill manager and autofill id, and marks the view important for
 * autofill. Construction throws IllegalStateException when the system autofill service or the
 * view's autofill id is null.
 */
package unnamed

import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import androidx.compose.ui.platform.AndroidComposeView

class AutofillSupport(
    val view: AndroidComposeView,
    val viewCallbacks: ViewCallbacks
) : StabilityMarker {
    val autofillManager: AutofillManager =
        view.context.getSystemService(AutofillManager::class.java)
            ?: error(
                "Autofill service could not be located."
            )

    /**
     * Kotlin runs initializers in declaration order, so this runs after the manager lookup and
     * before autofillId is read.
     */
    init {
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }

    val autofillId: AutofillId =
        checkNotNull(view.autofillId) { "Required value was null." }

}
