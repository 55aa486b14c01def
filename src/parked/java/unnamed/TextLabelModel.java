/*
 * Model for one text label. When text and typeface are both set, it holds a single TextShape and
 * bounds computed from the measured text and the justification; otherwise it has no shapes and
 * empty bounds. Callers assign text, typeface and textSize directly, and shapes and bounds are
 * refreshed only when updateShapes runs. collectShapes emits an anti-alias painter and the shapes,
 * plus debug outlines in the DEBUG context. Hit testing uses the same bounds. Reads and updates
 * synchronize on the instance.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class TextLabelModel extends ModelBase {
    public final Rect bounds;
    public final ArrayList shapes;
    public final RectShape outline;
    public final Paint.Align horizontalJustification;
    public String text;
    public Typeface typeface;
    public float textSize;
    public RectShape shape;

    public TextLabelModel(Paint.Align horizontalJustification) {
        super(DrawContext.DEFAULT, true);
        this.bounds = new Rect();
        this.shapes = new ArrayList<>();
        // Fixed 6-by-6 square centered on the origin, drawn only in debug output.
        this.outline = new RectShape(new Rect(-3, -3, 3, 3));
        this.text = null;
        this.typeface = null;
        this.textSize = 16.0F;
        this.horizontalJustification = horizontalJustification;
        // Text is still null here, so this leaves shapes empty and bounds at zero.
        this.updateShapes(this.shapes);
    }

    @Override
    public final void onPrepare(@NonNull ArrayList outShapes, @NonNull DrawContext drawContext) {
        synchronized (this) {

        }
    }

    @Override
    public final void collectShapes(@NonNull ArrayList outShapes, @NonNull DrawContext drawContext) {
        synchronized (this) {
            {
                if (this.shapes != null && !this.shapes.isEmpty()) {
                    // The painter is added only when there is text to draw.
                    outShapes.add(AntiAliasPainter.INSTANCE);
                    outShapes.addAll(this.shapes);
                }

                // Debug output adds the stroke and fill settings, the bounds rectangle, and then
                // the origin square.
                if (DrawContext.DEBUG.equals(drawContext)) {
                    outShapes.add(Stroke.DEBUG);
                    outShapes.add(Fill.DEFAULT);
                    outShapes.add(this.shape);
                    outShapes.add(Transform.INSTANCE);
                    outShapes.add(this.outline);
                }

            }
        }
    }

    /**
     * The list passed in is cleared in every case, then refilled only when text and typeface are
     * usable; bounds are recomputed after.
     */
    public void updateShapes(@NonNull ArrayList outShapes) {
        synchronized (this) {
            {
                if (this.text != null && !this.text.isEmpty() && this.typeface != null) {
                    outShapes.clear();
                    outShapes.add(new TextShape(this.text, this.typeface, this.textSize, this.horizontalJustification));
                } else {
                    outShapes.clear();
                }

                this.updateBounds();
            }
        }
    }

    public final void updateBounds() {
        synchronized (this) {
            {
                if (this.text != null && !this.text.isEmpty() && this.typeface != null) {
                    final Paint paint = new Paint();
                    paint.setTextSize(this.textSize);
                    paint.setTypeface(this.typeface);
                    final Rect textBounds = new Rect();
                    final String text = this.text;
                    paint.getTextBounds(text, 0, text.length(), textBounds);
                    // Centered by default; the text sits above the origin
                    float right = (float) textBounds.width() / 2.0F;
                    textBounds.height();
                    float left = 0.0F - right;
                    // For text 40 wide and 12 high, centered bounds are (-20, -12, 20, 0). LEFT
                    // gives (0, -12, 40, 0) and RIGHT gives (-40, -12, 0, 0).
                    final float top = -(float) textBounds.height();
                    final float bottom = 0.0F;

                    if (Paint.Align.LEFT.equals(this.horizontalJustification)) {
                        right = (float) textBounds.width();
                        left = 0.0F;
                    }

                    if (Paint.Align.RIGHT.equals(this.horizontalJustification)) {
                        left = -(float) textBounds.width();
                        right = 0.0F;
                    }

                    // The int casts truncate toward zero, so an odd width such as 41 centers as
                    // (-20, 20) and loses one pixel.
                    this.bounds.set((int) left, (int) top, (int) right, (int) bottom);
                } else {
                    this.bounds.set(0, 0, 0, 0);
                }

                // A new RectShape is built from the current bounds each time bounds change.
                this.shape = new RectShape(this.bounds);
            }
        }
    }

    @Override
    public final HitTester createHitTester() {
        // The hit tester is built from the same bounds used for drawing.
        return new BoundsHitTester(this.bounds);
    }
}
