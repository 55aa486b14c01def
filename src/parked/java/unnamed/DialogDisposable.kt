package unnamed

/**
 * Dismisses the wrapped dialog when disposed.
 */
class DialogDisposable(val dialog: jo0) : Dp0 {

    /**
     * Dismisses the dialog before calling dialog.g.e().
     */
    override fun dispose() {
        dialog.dismiss()
        dialog.g.e()
    }
}
