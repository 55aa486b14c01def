package unnamed;

import android.text.TextPaint;

public final class TextPaintUtils {
    public static int findTextRunCursor(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // Context is 0..contextEnd, left to right; 2 is Paint.CURSOR_BEFORE, the stop before offset.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 2);
    }
}
