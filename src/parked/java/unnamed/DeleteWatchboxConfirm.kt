package unnamed

class DeleteWatchboxConfirm(
    val item: WatchboxDeleteConfirmation,
    val deleteHandler: WatchboxRootViewModel,
    val itemState: XO1<WatchboxDeleteConfirmation?>
) : Function2<o30, Int, Unit> {
    override operator fun invoke(composer: o30, changed: Int) {
        // Skips only when no argument is marked changed and the composer allows skipping.
        if ((changed and 3) == 2 && composer.i()) {
            composer.F()
        } else {
            val modifier = z0.z(tL1.a.a, "watchbox_delete_confirm")
            composer.M(-1820864100)
            val itemChanged = composer.z(item)
            // Non-short-circuit or, so both z calls always run and both values are recorded.
            val invalid = itemChanged or composer.z(deleteHandler)
            var remembered = composer.x()
            // The confirm action is rebuilt only when item or deleteHandler changes. itemState is
            // not compared.
            if (invalid || remembered === o30.a.a) {
                remembered = DeleteConfirmAction(item, deleteHandler, itemState, 0)
                composer.q(remembered)
            }
            val onConfirm = remembered as () -> Unit
            composer.G()
            CJ.b(onConfirm, modifier, false, null, null, null, WatchboxComposableSingletons.confirmButtonContent, composer, 805306368, 508)
        }
    }
}
