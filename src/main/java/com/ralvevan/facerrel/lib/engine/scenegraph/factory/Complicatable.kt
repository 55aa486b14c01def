/*
 * Declares one setter that flags complication use together with the complication IDs.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

interface Complicatable {
    fun setUsesComplications(usesComplications: Boolean, complicationIDs: List<Int>)
}
