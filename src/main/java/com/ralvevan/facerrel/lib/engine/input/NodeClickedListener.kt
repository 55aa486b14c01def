/*
 * Callback fired when a node is clicked.
 */
package com.ralvevan.facerrel.lib.engine.input

interface NodeClickedListener {
    fun onNodeClicked()
}
