/*
 * Draws a dial's hour labels into a fresh 512 by 512 bitmap. The setters only store settings, and
 * each getDateWheel call reads them to paint a new bitmap, so a change shows on the next call.
 * dialDetail sets the label count, and the label circle shrinks by the mark length when marks are
 * on. In ambient mode both paints drop antialiasing.
 */
package com.ralvevan.facerrel.lib.watchViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A dial wheel drawn into a square bitmap: its hour labels around the rim (12, or 24 with dial
 * detail 1), optional hour marks between rim and labels, the labels upright or turned with the
 * circle. Faces turn the wheel with the rotation tags (#DWFK#, #DWFH#).
 */
public class DateWheel {

    private static final int SIZE = 512;

    private final boolean ambient;

    private int dialDetail = 0;
    private boolean rotatesWithCircle = false;
    private boolean hourMarksEnabled = false;
    private int hourMarksColor = Color.WHITE;
    private int hourMarksSize = 20;
    private int textColor = Color.WHITE;
    private int fontSize = 32;

    public DateWheel(Context context, boolean ambient) {
        this.ambient = ambient;
    }

    public void setDialDetail(int dialDetail) {
        this.dialDetail = dialDetail;
    }

    public void setRotatesWithCircle(boolean rotatesWithCircle) {
        this.rotatesWithCircle = rotatesWithCircle;
    }

    public void setHourMarksEnabled(boolean hourMarksEnabled) {
        this.hourMarksEnabled = hourMarksEnabled;
    }

    public void setHourMarksColor(int hourMarksColor) {
        this.hourMarksColor = hourMarksColor;
    }

    public void setHourMarksSize(int hourMarksSize) {
        this.hourMarksSize = hourMarksSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public Bitmap getDateWheel() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float center = SIZE / 2f;
        // Only dialDetail 1 gives 24 labels, spaced 15 degrees apart and starting at 0. Any other
        // value gives 12 labels, spaced 30 degrees apart, with 12 at the top.
        int labels = dialDetail == 1 ? 24 : 12;

        Paint marks = new Paint();
        marks.setAntiAlias(!ambient);
        marks.setColor(hourMarksColor);
        marks.setStrokeWidth(4);

        Paint text = new Paint();
        text.setAntiAlias(!ambient);
        text.setColor(textColor);
        text.setTextSize(fontSize);
        text.setTextAlign(Paint.Align.CENTER);

        // With the defaults and marks on, 256 - 20 - 32 = 204, so before rotation the label
        // baseline lands at 256 - 204 + 16 = 68 px from the top.
        float textRadius = center - (hourMarksEnabled ? hourMarksSize : 0) - fontSize;
        for (int i = 0; i < labels; i++) {
            float degrees = 360f * i / labels;
            // restore undoes each label's rotation, so the turns don't add up over the loop.
            canvas.save();
            canvas.rotate(degrees, center, center);
            if (hourMarksEnabled) {
                canvas.drawLine(center, 0, center, hourMarksSize, marks);
            }
            String label = String.valueOf(labels == 12 && i == 0 ? 12 : i);
            if (!rotatesWithCircle) {
                // Turning back by the same angle around the label's own point keeps the text
                // upright while it stays on the circle.
                canvas.rotate(-degrees, center, center - textRadius);
            }
            canvas.drawText(label, center, center - textRadius + fontSize / 2f, text);
            canvas.restore();
        }
        return bitmap;
    }
}
