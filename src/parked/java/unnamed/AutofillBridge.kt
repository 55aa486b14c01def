/*
 * Contract for exposing id-addressed virtual children to the Android autofill framework, from
 * building the ViewStructure to pushing values and flushing.
 */
package unnamed

import android.view.ViewStructure
import android.view.autofill.AutofillId

interface AutofillBridge {
    fun createChild(autofillId: AutofillId, virtualId: Long): dp3?
    fun removeChild(autofillId: AutofillId)
    fun setValue(virtualId: AutofillId, value: String?)
    fun buildStructure(structure: ViewStructure)
    fun toAutofillId(forId: Long): AutofillId?
    fun flush()
}
