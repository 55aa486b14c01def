/*
 * A single shared autofill callback that overrides none of AutofillCallback's default methods.
 */
package unnamed

import android.view.autofill.AutofillManager

object AutofillCallbackListener : AutofillManager.AutofillCallback()
