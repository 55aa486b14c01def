/*
 * Copies the current WatchboxUiState into the fragment's grid adapter: it flags the adapter while
 * loading or refreshing, closes any open item menu in that case, refreshes the adapter's button,
 * and asks an Invalidatable activity to invalidate.
 */
package com.ralvevan.facerrel.ui.fragments

import unnamed.Invalidatable
import unnamed.MutableState
import unnamed.WatchboxUiState

class WatchboxStateCollector(private val fragment: ComposeWatchboxFragment, private val stateFlow: MutableState<WatchboxUiState>) {
    fun collect() {
        val state = stateFlow.value
        // True for Loading and for Content whose isRefreshing is true; every other state counts as
        // not refreshing.
        val isRefreshing = state is WatchboxUiState.Loading || (state as? WatchboxUiState.Content)?.isRefreshing == true
        with(fragment.gridAdapter) {
            included = isRefreshing
            if (isRefreshing) {
                // Close the item menu popup if it is showing.
                val popup = itemMenuPopup
                if (popup != null) {
                    val helper = popup.menuHelper
                    // dismiss is called only when b() returns true.
                    if (helper.b()) {
                        helper.i.dismiss()
                    }
                }
            }
            updateButton()
        }

        (fragment.activity as? Invalidatable)?.invalidate()
    }
}
