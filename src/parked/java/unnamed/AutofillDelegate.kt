/*
 * Contract for reading, writing and clearing autofill values keyed by AutofillId, mapping virtual
 * IDs to AutofillIds, and filling a ViewStructure.
 */
package unnamed

import android.view.ViewStructure
import android.view.autofill.AutofillId

interface AutofillDelegate {
    fun findValue(autofillId: AutofillId, virtualId: Long): FillValue?
    fun clearValue(autofillId: AutofillId)
    fun fillValue(autofillId: AutofillId, value: String?)
    fun onProvideStructure(structure: ViewStructure)
    fun findAutofillId(virtualId: Long): AutofillId?
    fun flush()
}
