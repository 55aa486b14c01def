/*
 * Declares a contract extending yS0 for something that keeps a current item and a focus state,
 * handles key events and directional navigation, and can scroll to, check or enable items by
 * index.
 */
package unnamed

import android.view.KeyEvent

interface FocusInputHandler : yS0 {
    fun applyStyle(state: gV2, handler: y8): Boolean
    fun attachItem(item: cT0)
    fun clearFocus()
    fun consumeEvent(event: xa): Boolean
    fun getAnchor(): CM2?
    fun getChildren(): M92<xS0>
    fun getCurrentItem(): cT0?
    fun getFocusState(): JS0
    /**
     * The Boolean? return allows three outcomes: true, false or null. focusAction is handed a cT0
     * and returns its own Boolean.
     */
    fun handleNavigation(direction: Int, scrollAmount: CM2?, focusAction: (cT0) -> Boolean): Boolean?
    fun isAttached(): Boolean
    fun isEmpty(): Boolean
    fun isFocused(): Boolean
    fun isItemVisible(index: Int): Boolean
    fun isScrolling(): Boolean
    fun onKeyEvent(event: KeyEvent): Boolean
    /**
     * eventHandler is a lambda that implementations may call to handle event.
     */
    fun onKeyEventHandled(event: KeyEvent, eventHandler: () -> Boolean): Boolean
    fun requestFocus()
    fun reset()
    /**
     * The two flags come with the index, so callers choose both behaviours on every call.
     */
    fun scrollToItem(index: Int, force: Boolean, bringIntoView: Boolean): Boolean
    fun setEnabledAt(index: Int, enabled: Boolean): Boolean
    /**
     * setFocus accepts null.
     */
    fun setFocus(item: cT0?)
    fun setListener(listener: mS0)
    fun update()
}
