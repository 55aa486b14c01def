/*
 * Subtitle cue that adds start and end times to a Cue. Builder collects the cue's values as public
 * fields. reset marks every optional value as unset with MIN_VALUE sentinels, and the constructor
 * calls reset. build fills in a missing alignment index from the text alignment before creating
 * the TextCue.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.Log;

public final class TextCue extends Cue {
    public final long startTime;
    public final long endTime;

    public TextCue(final long startTime, final long endTime,
                   final SpannableStringBuilder text, final Layout.Alignment alignment, final float line,
                   final int lineType, final int textAnchorType, final float textAnchorPosition,
                   final int textAlignmentIndex, final float shadowRadius) {
        super(text, alignment, line, lineType, textAnchorType, textAnchorPosition,
                textAlignmentIndex, shadowRadius);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static final class Builder {
        public long startTime;
        public long endTime;
        public SpannableStringBuilder text;
        public Layout.Alignment alignment;
        public float line;
        public int lineType;
        public int textAnchorType;
        public float textAnchorPosition;
        public int textAlignmentIndex;
        public float shadowRadius;

        public Builder() {
            reset();
        }

        /**
         * Writes the derived index back into the builder's own field, so repeated builds without
         * reset keep that index.
         */
        public final TextCue build() {
            // Derive the alignment index from the alignment when a position is set but no index is
            if (textAnchorPosition != Float.MIN_VALUE && textAlignmentIndex == Integer.MIN_VALUE) {
                if (alignment == null) {
                    // A null alignment leaves the index at its unset sentinel.
                    textAlignmentIndex = Integer.MIN_VALUE;
                } else {
                    switch (alignment) {
                        case ALIGN_NORMAL:
                            textAlignmentIndex = 0;
                            break;
                        case ALIGN_CENTER:
                            textAlignmentIndex = 1;
                            break;
                        case ALIGN_OPPOSITE:
                            textAlignmentIndex = 2;
                            break;
                        default:
                            // Any alignment not listed above is logged and falls back to index 0.
                            Log.w("", "Unrecognized alignment: " + alignment);
                            textAlignmentIndex = 0;
                            break;
                    }
                }
            }

            return new TextCue(this.startTime, this.endTime, this.text,
                    this.alignment, this.line, this.lineType, this.textAnchorType,
                    this.textAnchorPosition, textAlignmentIndex, this.shadowRadius);
        }

        public final void reset() {
            startTime = 0;
            endTime = 0;
            text = null;
            alignment = null;
            // Float.MIN_VALUE is the smallest positive float, not a negative one, so 0 and
            // negative values remain distinct from the unset marker.
            line = Float.MIN_VALUE;
            lineType = Integer.MIN_VALUE;
            textAnchorType = Integer.MIN_VALUE;
            textAnchorPosition = Float.MIN_VALUE;
            textAlignmentIndex = Integer.MIN_VALUE;
            shadowRadius = Float.MIN_VALUE;
        }
    }
}
