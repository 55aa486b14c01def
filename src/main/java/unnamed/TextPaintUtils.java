package unnamed;

import android.text.TextPaint;

public final class TextPaintUtils {
    public static int findTextRunCursor(TextPaint textPaint, CharSequence charSequence, int i, int i2) {
        // Context is 0..i, left to right; 2 is Paint.CURSOR_BEFORE, the stop before i2.
        return textPaint.getTextRunCursor(charSequence, 0, i, false, i2, 2);
    }
}
