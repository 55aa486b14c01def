package unnamed

class FocusSemanticsModifier : Modifier2.ModifierNode(), ActionListenerHolder {

    override fun setOnActionListener(listener: PreviewStateListener) {
        // Get the backing view
        val view = InteropViewHelper.fetchInteropView(this)
        // Reports enabled only when the node can take focus and the backing view holds something
        // focusable.
        listener.setTorchEnabled(focusNode.canFocus && InteropViewHelper.fetchInteropView(this).hasFocusable())

        // If a descendant view holds focus, report its bounds relative to the backing view
        val focusedView = view.findFocus()
        if (focusedView != null) {
            listener.onBoundsChanged(FocusUtils2.getRelativeBounds(focusedView, view))
        }
    }
}
