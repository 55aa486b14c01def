/*
 * Records whether an element uses complications and which complication IDs it needs. Each
 * setUsesComplications call overwrites the flag but appends the IDs, so repeated calls accumulate
 * them, duplicates included.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.ralvevan.facerrel.lib.engine.scenegraph.factory.Complicatable

/**
 * libGDX implementation of the [Complicatable] interface.
 */
class GdxComplicatable : Complicatable {
    var usesComplications: Boolean = false
    var complicationIDs: ArrayList<Int> = arrayListOf()

    override fun setUsesComplications(usesComplications: Boolean, complicationIDs: List<Int>) {
        this.usesComplications = usesComplications
        this.complicationIDs.addAll(complicationIDs)
    }
}
