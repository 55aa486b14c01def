/*
 * Draws one round color swatch for a color picker. setColor fills the circle and tints the camera
 * icon, setPosition compares the index with defaultPosition to decide whether the default icon
 * shows, and a click reports the position to the listener and marks the swatch selected. The
 * view's center and the scaled icons are worked out during the first onDraw, from the measured
 * size at that time. A camera-generated swatch draws only icons and no circle.
 */
package com.ralvevan.facerrel.ui.views.customization;

import com.ralvevan.facerrel.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DisplayUtils;

public class ColorPreviewView extends View {

    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Paint grayStrokePaint = new Paint();
    public final Paint defaultIconPaint = new Paint();

    public Bitmap defaultIconBitmap;
    public Bitmap cameraIconBitmap;
    public Bitmap checkedIconBitmap;
    public final Paint filterPaint = new Paint();

    /**
     * Set once all three bitmaps have been scaled to the measured size. A later size change does
     * not rescale them.
     */
    public boolean bitmapsReady = false;

    /**
     * Zero means the center is not yet known. It is recomputed on each draw while either
     * coordinate stays zero, for example while the measured width is still 0.
     */
    public int centerX = 0;
    public int centerY = 0;
    /**
     * Fixed at 13 dp in pixels, so the circle keeps this size whatever the view's size.
     */
    public float radius;

    public boolean selected = false;
    public boolean isDefault = false;
    public boolean cameraGenerated = false;

    public int position;
    /**
     * setPosition compares against this value, so setDefaultPosition must be called before
     * setPosition for a different default index to take effect.
     */
    public int defaultPosition = 1;

    public ColorPreviewListener listener;
    public Point defaultIconPosition;
    public Point cameraIconPosition;
    public Point checkedIconPosition;

    public interface ColorPreviewListener {
        void onPositionSelected(int position);
    }

    public void setColorPreviewClickListener(ColorPreviewListener colorPreviewListener) {
        this.listener = colorPreviewListener;
    }

    public ColorPreviewView(Context context) {
        super(context);
        initPaints();
    }

    public ColorPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ColorPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public final void initPaints() {
        fillPaint.setAntiAlias(true);
        defaultIconPaint.setAntiAlias(true);
        filterPaint.setAntiAlias(true);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10);
        // An alpha of 80 out of 255 keeps the 10 px selection ring faint.
        strokePaint.setAlpha(80);

        grayStrokePaint.setAntiAlias(true);
        grayStrokePaint.setColor(Color.GRAY);
        grayStrokePaint.setStyle(Paint.Style.STROKE);
        grayStrokePaint.setStrokeWidth(3);
        grayStrokePaint.setAlpha(70);

        defaultIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_color_default);
        cameraIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_color_camera);
        checkedIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_color_checked);

        radius = DisplayUtils.dpToPx(getContext(), 13);

        // listener
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position this view held when it was tapped, before the
                // selection is redrawn.
                if (listener != null) listener.onPositionSelected(position);
                setSelected(true);
            }
        });
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // find the center of view
        if (centerX == 0|| centerY == 0) {
            centerX = this.getMeasuredWidth() / 2;
            centerY = this.getMeasuredHeight() / 2;
        }

        // Camera-generated swatches skip the circle and show only the camera icon, plus the check
        // mark when selected.
        if (!cameraGenerated) {
            if (selected) {
                canvas.drawCircle(centerX, centerY, radius, fillPaint);
                // The ring sits 10 px outside the fill. For example, 13 dp at density 2 gives a 26
                // px radius, so the ring is centred at 36 px and its 10 px stroke covers 31 to 41
                // px.
                canvas.drawCircle(centerX, centerY, radius + 10, strokePaint);
            } else {
                canvas.drawCircle(centerX, centerY, radius, fillPaint);
                canvas.drawCircle(centerX, centerY, radius, grayStrokePaint);
            }
        }

        if (!bitmapsReady) {
            // The default icon is scaled to 40% of the view. In a 100x100 view it becomes 40x40.
            // The scaled bitmap replaces the decoded one, so scaling happens only once.
            defaultIconBitmap = Bitmap.createScaledBitmap(
                    defaultIconBitmap,
                    (int) (0.4f * getMeasuredWidth()),
                    (int) (0.4f * getMeasuredHeight()),
                    true);
            cameraIconBitmap = Bitmap.createScaledBitmap(
                    cameraIconBitmap,
                    getMeasuredWidth(),
                    getMeasuredHeight(),
                    true);

            checkedIconBitmap = Bitmap.createScaledBitmap(
                    checkedIconBitmap,
                    getMeasuredWidth(),
                    getMeasuredHeight(),
                    true);

            // Each icon's top-left corner centres it. The 40x40 default icon in a 100x100 view
            // lands at (30,30). The full-size icons land at (0,0).
            bitmapsReady = true;

            // fixed, centered positions of the icons
            defaultIconPosition = new Point(
                    getMeasuredWidth() / 2 - defaultIconBitmap.getWidth() / 2,
                    getMeasuredHeight() / 2 - defaultIconBitmap.getHeight() / 2
            );
            cameraIconPosition = new Point(
                    getMeasuredWidth() / 2 - cameraIconBitmap.getWidth() / 2,
                    getMeasuredHeight() / 2 - cameraIconBitmap.getHeight() / 2
            );

            checkedIconPosition = new Point(
                    getMeasuredWidth() / 2 - checkedIconBitmap.getWidth() / 2,
                    getMeasuredHeight() / 2 - checkedIconBitmap.getHeight() / 2
            );
        }

        // The default icon appears only on a plain color swatch. A camera swatch shows its own
        // icons even when it is also the default position.
        if (isDefault && !cameraGenerated) {
            canvas.drawBitmap(defaultIconBitmap, defaultIconPosition.x, defaultIconPosition.y, defaultIconPaint);
        } else if (cameraGenerated) {
            if (selected) {
                canvas.drawBitmap(checkedIconBitmap, checkedIconPosition.x, checkedIconPosition.y, defaultIconPaint);
                // The camera icon is drawn last with filterPaint, so it sits on top of the check
                // mark, tinted in the swatch color.
                canvas.drawBitmap(cameraIconBitmap, cameraIconPosition.x, cameraIconPosition.y, filterPaint);
            } else {
                canvas.drawBitmap(cameraIconBitmap, cameraIconPosition.x, cameraIconPosition.y, filterPaint);
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;

        // setDefault(false) does not invalidate, so a swatch that stops being the default keeps
        // its icon until something else triggers a redraw.
        if (position == defaultPosition)
            setDefault(true);
        else
            setDefault(false);
    }

    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // paints are left unchanged.
        int parsedColor = Color.parseColor(color);

        fillPaint.setColor(parsedColor);

        // SRC_ATOP replaces the icon's colors with the swatch color while keeping the icon's own
        // transparency.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(parsedColor, PorterDuff.Mode.SRC_ATOP);
        filterPaint.setColorFilter(porterDuffColorFilter);

        invalidate();
    }

    public void setDefaultPosition(int position) {
        this.defaultPosition = position;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
        // As with setCameraGenerated below, only a switch to true requests a redraw.
        if (isDefault) invalidate();
    }

    public void setCameraGenerated(boolean cameraGenerated) {
        this.cameraGenerated = cameraGenerated;
        if (cameraGenerated) invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }
}
