/*
 * Composable lambda for a dropdown entry that renders a title with an icon and hands mm.b a click
 * handler remembered in the composer, built from onSelect, options and expanded.
 */
package unnamed

class DropdownMenuContent(
    val onSelect: (String, String) -> Unit,
    val options: WatchfaceModel.WatchfaceItem,
    val expanded: XO1<Boolean>,
) : (qZ, o30, Int) -> Unit {
    override fun invoke(scope: qZ, composer: o30, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows it
        if ((changed and 0x11) == 16 && composer.i()) {
            composer.F()
        } else {
            val titleContent = PopupComposables.titleContent
            composer.M(1725487305)
            val onSelect = this.onSelect
            val selectChanged = composer.L(onSelect)
            val options = this.options
            // expanded is left out of this check, so a new expanded holder with the same onSelect
            // and options keeps the old handler.
            val invalid = selectChanged or composer.z(options)
            // Reuse the remembered click handler unless its inputs changed
            var cached: Any? = composer.x()
            if (invalid || cached == o30.a.a) {
                // Also built when x() returns o30.a.a; composer.q stores it for later passes.
                cached = SelectionAction(onSelect, options, expanded, 2)
                composer.q(cached)
            }
            val onClick = cached as () -> Unit
            composer.G()
            mm.b(
                titleContent,
                onClick,
                null,
                null,
                PopupComposables.iconContent,
                false,
                null,
                null,
                composer,
                24582,
                492
            )
        }
    }
}
