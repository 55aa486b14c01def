/*
 * Composable body for the dictation button, driven by an editor snapshot. It shows a spinner in
 * the AUTHORIZING, STARTING and FINISHING phases. In any other phase it shows a stop square while
 * recording and a microphone otherwise. Both vectors are built on first use and kept in shared
 * caches that later compositions read. Each branch sits in its own replace group with a distinct
 * key, so the composer can tell the two layouts apart.
 */
package unnamed

class MicIconComposable(val state: EditorSnapshot) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // The second argument carries the changed flags. When the low two bits equal 2 and the
        // composer is skipping, the whole body is skipped and nothing is drawn or rebuilt.
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val dictationPhase = this.state.phase
            // Only these three phases take the spinner branch; every other phase shows an icon.
            if (dictationPhase != DictationPhase.AUTHORIZING && dictationPhase != DictationPhase.STARTING && dictationPhase != DictationPhase.FINISHING) {
                // This group key differs from the spinner branch's key, so switching branches
                // replaces the group's content instead of reusing it.
                composer.startReplaceGroup(2001896983)
                val dotVector: ImageVector
                if (this.state.isRecording()) {
                    val cachedStop = StopIconCache.icon
                    // A cached vector is reused, so only the first composition that needs it
                    // builds the path.
                    if (cachedStop != null) {
                        dotVector = cachedStop
                    } else {
                        // Viewport and size are both 24 by 24. The path starts at (6,6), goes
                        // right 12 to (18,6), down 12 to (18,18), back to x=6 and closes, giving a
                        // 12 by 12 square centred on (12,12).
                        val a = ImageVector.Builder("Filled.Stop", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                        val solidColor = SolidColor(Color2.Black)
                        val arrayList = ArrayList<PathSegments>(32)
                        arrayList.add(PathSegments.MoveTo(6.0f, 6.0f))
                        arrayList.add(PathSegments.RelativeHorizontalTo(12.0f))
                        arrayList.add(PathSegments.RelativeVerticalTo(12.0f))
                        arrayList.add(PathSegments.HorizontalTo(6.0f))
                        arrayList.add(PathSegments.Close)
                        ImageVector.Builder.addFilledPath(a, arrayList, solidColor)
                        dotVector = a.build()
                        // Storing the vector here makes every later recording composition take the
                        // cached branch above.
                        StopIconCache.icon = dotVector
                    }
                } else {
                    val cachedMic = MicIconCache.icon
                    if (cachedMic != null) {
                        dotVector = cachedMic
                    } else {
                        // The first subpath is the capsule, x 9 to 15 and y 2 to 14. The second is
                        // the stand: an outer arc from x=5 to 19, an inner arc from 6.7 to 17.3,
                        // and a 2-wide stem from y=17.72 down to 21.
                        val a2 = ImageVector.Builder("Filled.Mic", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                        val solidColor2 = SolidColor(Color2.Black)
                        val pathBuilder = PathBuilder()
                        pathBuilder.moveTo(12.0f, 14.0f)
                        pathBuilder.curveToRelative(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f)
                        pathBuilder.lineTo(15.0f, 5.0f)
                        pathBuilder.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                        pathBuilder.reflectiveCurveTo(9.0f, 3.34f, 9.0f, 5.0f)
                        pathBuilder.verticalLineToRelative(6.0f)
                        pathBuilder.curveToRelative(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(17.3f, 11.0f)
                        pathBuilder.curveToRelative(0.0f, 3.0f, -2.54f, 5.1f, -5.3f, 5.1f)
                        pathBuilder.reflectiveCurveTo(6.7f, 14.0f, 6.7f, 11.0f)
                        pathBuilder.lineTo(5.0f, 11.0f)
                        pathBuilder.curveToRelative(0.0f, 3.41f, 2.72f, 6.23f, 6.0f, 6.72f)
                        pathBuilder.lineTo(11.0f, 21.0f)
                        pathBuilder.horizontalLineToRelative(2.0f)
                        pathBuilder.verticalLineToRelative(-3.28f)
                        pathBuilder.curveToRelative(3.28f, -0.48f, 6.0f, -3.3f, 6.0f, -6.72f)
                        pathBuilder.horizontalLineToRelative(-1.7f)
                        pathBuilder.close()
                        ImageVector.Builder.addFilledPath(a2, pathBuilder.nodes, solidColor2)
                        dotVector = a2.build()
                        MicIconCache.icon = dotVector
                    }
                }
                // Whichever vector was chosen is drawn here with a black colour, inside the icon
                // group.
                VectorIcon.show(dotVector, null, null, Color2.Black, composer, 3120, 4)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1929017757)
                // A 20-unit circular indicator in black takes the icon's place during these
                // phases.
                ProgressIndicator.circular(SizeKt.size(Modifier2.Companion, 20f), Color2.Black, 2f, 0L, 0, 0.0f, composer, 438, 56)
                composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
