/*
 * Draws one emoji glyph with the metadata typeface and, when the effective paint has a background
 * color, first fills a rectangle behind it. With no other character span over the range, the
 * effective paint is the incoming one. Otherwise it is a reused TextPaint copied from the incoming
 * paint and updated by the other spans' draw state. The typeface, color and style are restored
 * after use, so a caller's paint is left as it was found.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

public final class EmojiBackgroundSpan extends EmojiSpan {
    /**
     * Scratch paint created on first need and reused by later draws to avoid allocating each time.
     */
    public TextPaint textPaint;

    public EmojiBackgroundSpan(EmojiRecord record) {
        super(record);
    }

    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top,
                           int y, int bottom, @NonNull Paint paint1) {
        TextPaint textPaint;
        if (charSequence instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) charSequence).getSpans(start, end, CharacterStyle.class);
            // With no span or only this span, nothing else alters the draw state, so the caller's
            // paint is used directly when it is a TextPaint.
            if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
                if (paint1 instanceof TextPaint) {
                    textPaint = (TextPaint) paint1;
                } else {
                    textPaint = null;
                }
            } else {
                // Reuse one paint that carries the draw state of the other character spans
                textPaint = this.textPaint;
                if (textPaint == null) {
                    textPaint = new TextPaint();
                    this.textPaint = textPaint;
                }
                // Copying every setting from paint1 first keeps state from an earlier draw from
                // carrying over.
                textPaint.set(paint1);
                for (CharacterStyle characterStyle : spans) {
                    // Only spans that change draw state, such as color, are applied;
                    // metric-affecting spans are skipped.
                    if (!(characterStyle instanceof MetricAffectingSpan)) {
                        characterStyle.updateDrawState(textPaint);
                    }
                }
            }
        } else if (paint1 instanceof TextPaint) {
            textPaint = (TextPaint) paint1;
        } else {
            textPaint = null;
        }
        // A bgColor of 0 is fully transparent, so no rectangle is drawn.
        if (textPaint != null && textPaint.bgColor != 0) {
            // The rectangle spans the emoji width. For example, x 10 and spanWidth 40 fill from 10
            // to 50, between top and bottom.
            float measureText = x + this.spanWidth;
            int color = textPaint.getColor();
            Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, measureText, (float) bottom, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }
        androidx.emoji2.text.c.a();
        EmojiRecord emojiRecord = this.record;
        float baseline = (float) y;
        Paint paint = textPaint;
        // Without a TextPaint, the glyph is drawn with the caller's plain paint.
        if (textPaint == null) {
            paint = paint1;
        }
        Paint paint2 = paint;
        MetadataRepo metadataRepo = emojiRecord.metadata;
        Typeface typeface = metadataRepo.typeface;
        Typeface typeface2 = paint2.getTypeface();
        paint2.setTypeface(typeface);
        // Each emoji takes two chars in emojiChars starting at index * 2. For example, index 5
        // draws chars 10 and 11.
        canvas.drawText(metadataRepo.emojiChars, emojiRecord.index * 2, 2, x, baseline, paint2);
        paint2.setTypeface(typeface2);
    }
}
