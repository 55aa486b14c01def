/*
 * Autofill callback that overrides nothing, so every callback keeps the base class's default
 * behavior.
 */
package unnamed

import android.view.autofill.AutofillManager

object NoOpAutofillCallback : AutofillManager.AutofillCallback()
