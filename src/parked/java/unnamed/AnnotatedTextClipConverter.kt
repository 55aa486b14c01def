/*
 * Copies styled text to the clipboard as plain-text clip data. The style of each range is kept as
 * a text annotation whose value is Base64 text holding a tagged binary record. The record is
 * written through a ParcelWriter whose parcel is replaced for each range. Text with no span styles
 * is copied as its bare string.
 */
package unnamed

import android.content.ClipData
import android.os.Parcel
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.util.Base64
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.util.fastForEach

/**
 * Returns a clip entry whose text is a SpannableString only when annotatedText has span styles,
 * and a plain String otherwise.
 */
fun toClipData(annotatedText: AnnotatedString): ClipEntry {
    var text: CharSequence = annotatedText.text
    // Parcel work happens only here, so text without spans never obtains a parcel.
    if (annotatedText.spanStyles.isNotEmpty()) {
        val copy = SpannableString(annotatedText.text)
        val spanHolder = ParcelWriter()
        // This first parcel is recycled at the start of the first loop pass, and the last one is
        // recycled after the loop.
        spanHolder.parcel = Parcel.obtain()
        annotatedText.spanStyles.fastForEach { spanRange ->
            val span = spanRange.item
            // A fresh parcel for each range keeps each annotation limited to that range's own
            // fields. For example, a range with only a color set encodes just tag 1 and one long.
            spanHolder.parcel.recycle()
            spanHolder.parcel = Parcel.obtain()

            // Each field that is set writes a tag byte before its value, and unset fields are left
            // out. The record therefore varies in length and is read by tag, not by position.
            if (span.color != Color.Unspecified) {
                spanHolder.writeByte(1)
                // The color's packed unsigned value is kept bit for bit as a signed long.
                spanHolder.parcel.writeLong(span.color.value.toLong())
            }
            if (span.fontSize != TextUnit.Unspecified) {
                spanHolder.writeByte(2)
                spanHolder.writeTextUnit(span.fontSize)
            }
            val fontWeight = span.fontWeight
            if (fontWeight != null) {
                spanHolder.writeByte(3)
                spanHolder.parcel.writeInt(fontWeight.weight)
            }
            val fontStyle = span.fontStyle
            if (fontStyle != null) {
                spanHolder.writeByte(4)
                // Style values 0 and 1 are written as they are, and any other value falls back to
                // 0.
                when (fontStyle.value) {
                    0 -> spanHolder.writeByte(0)
                    1 -> spanHolder.writeByte(1)
                    else -> spanHolder.writeByte(0)
                }
            }
            val fontSynthesis = span.fontSynthesis
            if (fontSynthesis != null) {
                spanHolder.writeByte(5)
                // Each known synthesis mode maps to a byte from 0 to 3, and any other mode is
                // written as 0, the same as None.
                when (fontSynthesis) {
                    FontSynthesis.None -> spanHolder.writeByte(0)
                    FontSynthesis.All -> spanHolder.writeByte(1)
                    FontSynthesis.Weight -> spanHolder.writeByte(2)
                    FontSynthesis.Style -> spanHolder.writeByte(3)
                    else -> spanHolder.writeByte(0)
                }
            }
            val fontFeatureSettings = span.fontFeatureSettings
            if (fontFeatureSettings != null) {
                spanHolder.writeByte(6)
                spanHolder.parcel.writeString(fontFeatureSettings)
            }
            if (span.letterSpacing != TextUnit.Unspecified) {
                spanHolder.writeByte(7)
                spanHolder.writeTextUnit(span.letterSpacing)
            }
            val baselineShift = span.baselineShift
            if (baselineShift != null) {
                spanHolder.writeByte(8)
                spanHolder.writeFloat(baselineShift.multiplier)
            }
            val textGeometricTransform = span.textGeometricTransform
            if (textGeometricTransform != null) {
                spanHolder.writeByte(9)
                spanHolder.writeFloat(textGeometricTransform.scaleX)
                spanHolder.writeFloat(textGeometricTransform.skewX)
            }
            if (span.background != Color.Unspecified) {
                spanHolder.writeByte(10)
                spanHolder.parcel.writeLong(span.background.value.toLong())
            }
            val textDecoration = span.textDecoration
            if (textDecoration != null) {
                spanHolder.writeByte(11)
                spanHolder.parcel.writeInt(textDecoration.mask)
            }
            val shadow = span.shadow
            if (shadow != null) {
                spanHolder.writeByte(12)
                spanHolder.parcel.writeLong(shadow.color.value.toLong())
                spanHolder.writeFloat(shadow.offset.x)
                spanHolder.writeFloat(shadow.offset.y)
                spanHolder.writeFloat(shadow.blurRadius)
            }
            // The parcel's raw bytes are Base64-encoded so they can sit in a text annotation
            // value.
            val spanStr = Base64.encodeToString(spanHolder.parcel.marshall(), Base64.DEFAULT)
            // Every annotation uses the same key, and the range bounds come from the span range.
            // Because the span is exclusive at both ends, text typed at either edge does not pick
            // up the style.
            copy.setSpan(Annotation("androidx.compose.text.SpanStyle", spanStr), spanRange.start, spanRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spanHolder.parcel.recycle()
        text = copy
    }
    // The label is fixed, and the styles travel only as spans inside text, not as a separate clip
    // item.
    val clipData = ClipData.newPlainText("plain text", text)

    return ClipEntry(clipData)
}
