/*
 * Holds two unrelated three-argument bodies and picks one by id. Id 0 is a composable body that
 * refills a remembered ContentHost2 and renders it. Any other id puts a typeface span over a text
 * range. first and second are cast to different types in each branch, so the objects passed in
 * must match the id.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable

class ComposableSpanLambda(
    val id: Int,
    val first: Any?,
    val second: Any?
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (id) {
            0 -> {
                val composer = p2 as Composer
                val dirty = p3 as Int
                // The body runs only when the composer decides from the dirty flags that it must
                // run; otherwise the whole group is skipped.
                if (composer.shouldExecute(dirty and 1, (dirty and 0x11) != 16)) {
                    var contentHost = composer.rememberedValue()
                    // The host is created once and stored in the composition slot, so later
                    // recompositions reuse the same instance.
                    if (contentHost === Composer.Empty) {
                        contentHost = ContentHost2()
                        composer.updateRememberedValue(contentHost)
                    }
                    val composeContentHost = contentHost as ContentHost2
                    // The list is cleared before first runs, so the host holds only the
                    // composables that first adds in this pass, with none left over from the
                    // previous one.
                    composeContentHost.composables.clear()
                    (first as Function1<ContentHost2, Any?>)
                        .invoke(composeContentHost)
                    composeContentHost.renderContent(second as ContentSpec, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val spanStyleRun = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                val f = spanStyleRun.fontFamily
                // A missing weight falls back to FontFamilyRef.DEFAULT, a missing style to 0 and a
                // missing synthesis to 65535.
                val fontFamilyRef = spanStyleRun.fontWeight ?: FontFamilyRef.DEFAULT
                val d = spanStyleRun.fontStyle
                val fontStyle = if (d != null) d.value else 0
                val e = spanStyleRun.fontSynthesis
                val fontSynthesis = if (e != null) e.value else 65535
                val intrinsics = (second as ParagraphHolder).intrinsics
                val resultType = intrinsics.fontFamilyResolver.resolve(f, fontFamilyRef, fontStyle, fontSynthesis)
                val typeface: Typeface
                // A result that is not Fixed is wrapped in a TypefaceTracker, which becomes the
                // new head of intrinsics.resolvedTypefaces and is linked to the previous one; a
                // Fixed result supplies its typeface directly.
                if (resultType !is TypefaceResult.Fixed) {
                    val tracker = TypefaceTracker(resultType, intrinsics.resolvedTypefaces)
                    intrinsics.resolvedTypefaces = tracker
                    typeface = tracker.typeface as Typeface
                } else {
                    typeface = resultType.typeface as Typeface
                }
                // The span is set with flag 33, which is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
                // inserted at either edge of start..end does not take the span.
                val typefaceSpan = TypefaceSpan(typeface)
                (first as Spannable).setSpan(
                    typefaceSpan,
                    start,
                    end,
                    33
                )
            }
        }
        return Unit
    }
}
