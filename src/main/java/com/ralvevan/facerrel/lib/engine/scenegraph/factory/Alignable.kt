/*
 * Declares one setter through which a node builder receives an Alignment.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph.factory

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment

interface Alignable {
    fun setAlignment(alignment: Alignment)
}
