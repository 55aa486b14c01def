package unnamed

import android.content.DialogInterface

class DialogConfirmListener(val presenter: WatchboxMenuController, val selectedKeys: Set<*>): DialogInterface.OnClickListener {
    /**
     * The index of the clicked button is never checked.
     */
    override fun onClick(dialog: DialogInterface?, which: Int): Unit {
        // Act only if the screen still shows the same pending selection the dialog was opened for.
        val state = presenter.state
        val selection = state?.selection
        // Keys are compared as sets, so order and repeated keys do not matter.
        if (presenter.isOnSelectedPage() && selection != null && selection.isPending() && !selection.isDeleting() &&
            selection.keys.toSet() == selectedKeys
        ) {
            presenter.viewModel.onDestroy()
        }
    }
}
