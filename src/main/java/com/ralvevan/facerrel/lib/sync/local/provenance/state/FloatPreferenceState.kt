/*
 * Adapts PreservedPreferenceState to Float by converting states to and from strings.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.state

import android.content.Context

class FloatPreferenceState(context: Context, preferenceKey: String) :
    PreservedPreferenceState<Float>(context, preferenceKey) {
    override fun convertStateToString(state: Float?): String = state?.toString() ?: ""

    /**
     * Unparseable or null text, including the empty string saved for a null state, reads back as
     * null instead of throwing.
     */
    override fun convertStringToState(savedString: String?): Float? = savedString?.toFloatOrNull()
}
