/*
 * Function object whose behavior depends on kind. Kind 0 takes an Int and always returns -1. Any
 * other kind rebuilds a ParagraphStyle from a list of saved entries: each entry at indices 0
 * through 8 goes through its matching saver's mapper. The results, or their kinds and packed
 * value, are passed to the ParagraphStyle constructor in that same order.
 */
package unnamed

import kotlin.jvm.functions.Function1

class ListFieldMapper(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A non-Int argument throws ClassCastException here.
                p1 as Int
                val emptyResult = EmptyMeasureResults.emptyResult
                return -1
            }
            else -> {
                // The list needs at least nine entries; with five, for example, reading p1[5]
                // throws IndexOutOfBoundsException unless an earlier entry already failed.
                p1 as List<Any?>
                val alignValue = p1[0]
                val alignSaver = TextSavers.textAlignSaver
                alignValue == false
                // Only null is screened here, so a null alignment entry reaches the !! below and
                // throws NullPointerException.
                val textAlign = if (alignValue != null) alignSaver.mapper(alignValue) as TextAlignName else null
                val alignKind = textAlign!!.kind
                val directionValue = p1[1]
                val directionSaver = TextSavers.textDirectionSaver
                directionValue == false
                val textDirection = if (directionValue != null) directionSaver.mapper(directionValue) as TextDirectionName else null
                val directionKind = textDirection!!.kind
                val lineHeightValue = p1[2]
                val unitTypes = TextUnit.b
                val unitSaver = TextSavers.textUnitSaver
                lineHeightValue == false
                val lineHeight = if (lineHeightValue != null) unitSaver.mapper(lineHeightValue) as TextUnit else null
                val packedLineHeight = lineHeight!!.packedValue
                val indentValue = p1[3]
                val indentDefault = TextIndent.c
                val indentSaver = TextSavers.textIndentSaver
                // An entry of false or null leaves textIndent null, and the ParagraphStyle
                // receives null for it; the same rule holds for platform style, line height style
                // and text motion.
                val textIndent = if (indentValue == false || indentValue == null) null else indentSaver.mapper(indentValue) as TextIndent
                val platformValue = p1[4]
                val platformDefault = PlatformStyle.DEFAULT
                val platformSaver = CodecPairs.platformStyleSaver
                val platformStyle = if (platformValue == false || platformValue == null) null else platformSaver.mapper(platformValue) as PlatformStyle
                val lineHeightStyleValue = p1[5]
                val lineHeightStyleDefault = LineHeightStyle.d
                val lineHeightStyleSaver = TextSavers.lineHeightStyleSaver
                val lineHeightStyle = if (lineHeightStyleValue == false || lineHeightStyleValue == null) null else lineHeightStyleSaver.mapper(lineHeightStyleValue) as LineHeightStyle
                val lineBreakValue = p1[6]
                val lineBreakSaver = CodecPairs.lineBreakSaver
                // A false or null line break entry also becomes null, but unlike the fields above
                // it then fails at the !! on the next line.
                val lineBreak = if (lineBreakValue == false || lineBreakValue == null) null else lineBreakSaver.mapper(lineBreakValue) as LineBreakName
                val lineBreakKind = lineBreak!!.kind
                val hyphensValue = p1[7]
                val hyphensSaver = TextSavers.hyphensSaver
                hyphensValue == false
                val hyphens = if (hyphensValue != null) hyphensSaver.mapper(hyphensValue) as HyphensName else null
                val hyphensKind = hyphens!!.kind
                val motionValue = p1[8]
                val motionSaver = CodecPairs.textMotionSaver
                val textMotion = if (motionValue != false && motionValue != null) motionSaver.mapper(motionValue) as TextMotion else null
                return ParagraphStyle(alignKind, directionKind, packedLineHeight, textIndent, platformStyle, lineHeightStyle, lineBreakKind, hyphensKind, textMotion)
            }
        }
    }
}
