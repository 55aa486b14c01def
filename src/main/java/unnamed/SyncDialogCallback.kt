package unnamed

/** Closes a shown [SyncDialogFragment] (even after the screen saved its state). */
object SyncDialogCallback : (SyncDialogFragment) -> Unit {
    override fun invoke(dialog: SyncDialogFragment) {
        dialog.dismissAllowingStateLoss()
    }
}
