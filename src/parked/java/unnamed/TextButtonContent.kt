/*
 * Row content for a photo button that draws a cached vector icon, an 8-unit gap and a label whose
 * text depends on whether a photo is set. The icon is built from path commands only on the first
 * call and then stored in IconCache, so later compositions reuse the same image instead of
 * rebuilding it.
 */
package unnamed

/** Content of the photo text button: icon, gap and label. */
class TextButtonContent(val state: AiCreationPhotoPickerActions) : (RowContentScope, UiComposer, Int) -> Unit {
    override fun invoke(scope: RowContentScope, composer: UiComposer, changed: Int) {
        // Nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }

        // The icon is built once and cached
        var icon = IconCache.addPhotoAlternate
        // A null cache means this is the first build; the assignment at the end lets later calls
        // skip the path work.
        if (icon == null) {
            val builder = VectorImage.Builder(
                "Filled.AddPhotoAlternate", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false
            )
            val fill = SolidFill(ColorDefaults.fillColor)
            val path = VectorPathBuilder()
            // The first subpath traces a plus sign whose arms cross around (18, 6) in the 24 by 24
            // viewport.
            path.moveTo(19.0f, 7.0f)
            path.verticalLineToRelative(2.99f)
            path.reflectiveCurveToRelative(-1.99f, 0.01f, -2.0f, 0.0f)
            path.lineTo(17.0f, 7.0f)
            path.horizontalLineToRelative(-3.0f)
            path.reflectiveCurveToRelative(0.01f, -1.99f, 0.0f, -2.0f)
            path.horizontalLineToRelative(3.0f)
            path.lineTo(17.0f, 2.0f)
            path.horizontalLineToRelative(2.0f)
            path.verticalLineToRelative(3.0f)
            path.horizontalLineToRelative(3.0f)
            path.verticalLineToRelative(2.0f)
            path.horizontalLineToRelative(-3.0f)
            path.close()
            // The second subpath outlines a frame from (3, 5) to (19, 21) with rounded corners,
            // its top-right corner notched where the plus sits.
            path.moveTo(16.0f, 11.0f)
            path.lineTo(16.0f, 8.0f)
            path.horizontalLineToRelative(-3.0f)
            path.lineTo(13.0f, 5.0f)
            path.lineTo(5.0f, 5.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.verticalLineToRelative(12.0f)
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.horizontalLineToRelative(12.0f)
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.verticalLineToRelative(-8.0f)
            path.horizontalLineToRelative(-3.0f)
            path.close()
            // The third subpath is a zigzag of peaks closed along y = 19 at the bottom of the
            // frame.
            path.moveTo(5.0f, 19.0f)
            path.lineToRelative(3.0f, -4.0f)
            path.lineToRelative(2.0f, 3.0f)
            path.lineToRelative(3.0f, -4.0f)
            path.lineToRelative(4.0f, 5.0f)
            path.lineTo(5.0f, 19.0f)
            path.close()
            VectorImage.Builder.addPath(builder, path.nodes, fill)
            icon = builder.build()
            IconCache.addPhotoAlternate = icon
        }

        VectorIcon.render(icon, null, null, 0L, composer, 48, 12)
        Gap.render(composer, SizeModifiers.width(Modifier2.Companion, 8))
        // The label shows the add-photo string when no photo is set and the change string
        // otherwise, at 15 sp.
        TextComposable.render(
            AppUtils.getStringResource(
                composer,
                R.string.ai_creation_button_add_photo.takeIf { !state.hasPhoto }
                    ?: R.string.ai_creation_button_change
            ),
            null, 0L, 15.sp, FontFamilyRef.buttonFont, 0L, null, null, 0L, 0, false,
            0, 0, null, null, composer, 1597440, 0, 262062
        )
    }
}
