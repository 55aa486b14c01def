/*
 * Renders a watch face decomposition onto a Canvas. setDecomposition merges the drawable component
 * lists, sorts them with ComponentOrder, starts asynchronous loads of image and font drawables on
 * the main-looper handler, and builds one ComplicationDrawable per complication, keyed by its id.
 * draw then walks the sorted list and skips components hidden in the current ambient or
 * interactive state. It paints rotating images, digit numbers, colored numbers, date and time text
 * and complications, mapping positions through boundsMapper and reusing tmpRect and textBuilder.
 * draw does nothing until setDecomposition has run, and any image or font with no entry in its map
 * is skipped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.R;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.rendering.ComplicationDrawable;
import android.support.wearable.watchface.decomposition.ColorNumberComponent;
import android.support.wearable.watchface.decomposition.ComplicationComponent;
import android.support.wearable.watchface.decomposition.CustomFontComponent;
import android.support.wearable.watchface.decomposition.DateTimeComponent;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.GlyphDescriptor;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DecompositionDrawable extends Drawable {
    public final Context context;
    /**
     * The asynchronous drawable loads started in setDecomposition deliver their results on this
     * main-looper handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * draw loads the chosen bounds into scratchRect, and this mapper then turns decomposition
     * coordinates into pixel rects and points.
     */
    public final RectMapper boundsMapper = new RectMapper();
    /**
     * Shared scratch rect, overwritten for every component and glyph, so its contents are valid
     * only until the next one is drawn.
     */
    public final Rect tmpRect = new Rect();
    public WatchFaceDecomposition decomposition;
    public ArrayList<WatchFaceDecomposition.DrawnComponent> drawnComponents;
    public boolean ambientMode;
    public boolean burnInProtection;
    public boolean lowBitAmbient;
    public long currentTimeMillis;
    /**
     * Looked up by each ImageComponent's Icon (image.h()), and its values are cast to
     * RotateDrawable in draw.
     */
    public ArrayMap imageDrawables;
    /**
     * Looked up in draw by NumberComponent.f().
     */
    public SparseArray<DigitDrawable> fontDrawables;
    /**
     * Looked up in draw by ColorNumberComponent.f() and DateTimeComponent.g().
     */
    public SparseArray<CustomFontDrawable> customFontDrawables;
    /**
     * Keyed by ComplicationComponent.j(). updateComplication and drawComplication both read it, so
     * setDecomposition must have filled it first.
     */
    public SparseArray<ComplicationDrawable> complicationDrawables;
    /**
     * Reused for every text component and cleared with setLength(0) before each use, to avoid
     * allocating in draw.
     */
    public StringBuilder textBuilder;
    /**
     * Recomputed at the start of each draw from decomposition.i.
     */
    public boolean scaleToBounds;
    /**
     * onBoundsChange rebuilds this path as an oval over the new bounds. draw applies it only when
     * clipToOval is true.
     */
    public final Path clipPath = new Path();
    public boolean clipToOval;
    public boolean configMode;
    /**
     * Built lazily on first need and then shared by every empty complication slot in config mode.
     */
    public ComplicationData placeholderData;
    /**
     * Passes invalidation from the complication drawables up to this drawable so a redraw is
     * requested. Schedule and unschedule requests are ignored, so child drawables cannot post
     * timed frames through it.
     */
    public final Callback drawableCallback = new Callback() {
        @Override
        public final void invalidateDrawable(@NonNull Drawable drawable) {
            DecompositionDrawable.this.invalidateSelf();
        }

        @Override
        public final void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable, long when) {
        }

        @Override
        public final void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable) {
        }
    };
    public static final char[] DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    public DecompositionDrawable(Context context) {
        this.context = context;
    }

    /**
     * Appends value right-aligned in a field of the given width, padded with zeros
     * or, when zeroPad is false, with spaces.
     */
    public static void appendNumber(StringBuilder builder, int width, int value, boolean zeroPad) {
        // Reserves width blank cells first, then overwrites them from the right. Example: width 4,
        // value 42, zeroPad true gives "0042". With zeroPad false it gives "  42". Width 2 with
        // value 2024 keeps only the low digits, giving "24".
        for (int i = 0; i < width; i++) {
            builder.append(' ');
        }
        int position = builder.length();
        while (width > 0) {
            position--;
            builder.setCharAt(position, DIGITS[value % 10]);
            value /= 10;
            width--;
            // The digit is written before this check, so at least one digit appears whenever width
            // is positive. Value 0 with width 2 and no zero padding gives " 0".
            if (!zeroPad && value == 0) {
                break;
            }
        }
        for (; width > 0; width--) {
            position--;
            builder.setCharAt(position, ' ');
        }
    }

    /**
     * The ComplicationDrawable keeps its own time and ambient flags, so this copies the current
     * ones in before every draw. Its bounds come from mapping component.e() into tmpRect. There is
     * no null check here, so a drawable must exist for component.j().
     */
    public final void drawComplication(ComplicationComponent component, Canvas canvas, RectMapper mapper) {
        ComplicationDrawable drawable = this.complicationDrawables.get(component.j());
        drawable.setCurrentTimeMillis(this.currentTimeMillis);
        drawable.setInAmbientMode(this.ambientMode);
        drawable.setBurnInProtection(this.burnInProtection);
        drawable.setLowBitAmbient(this.lowBitAmbient);
        RectF componentBounds = component.e();
        Rect rect = this.tmpRect;
        mapper.mapRect(rect, componentBounds);
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    /**
     * Unknown ids are ignored, but the drawable is still invalidated. In config mode, null data is
     * replaced by the shared "add" placeholder with active border style 2, and real data gets
     * style 1. Outside config mode, the data is passed through unchanged.
     */
    public final void updateComplication(int id, ComplicationData data) {
        ComplicationDrawable drawable = this.complicationDrawables.get(id);
        if (drawable != null) {
            if (this.configMode) {
                if (data == null) {
                    // Empty slots show an "add" icon while configuring.
                    if (this.placeholderData == null) {
                        ComplicationData.b builder = new ComplicationData.b(6);
                        builder.b(Icon.createWithResource(this.context, R.drawable.ic_add_white_24dp), "ICON");
                        this.placeholderData = builder.a();
                    }
                    data = this.placeholderData;
                    drawable.setBorderStyleActive(2);
                } else {
                    drawable.setBorderStyleActive(1);
                }
            }

            drawable.setComplicationData(data);
        }

        this.invalidateSelf();
    }

    /**
     * Lists a, b, c, e and h are concatenated and then sorted. Collections.sort is stable, so
     * components with equal b() keep this concatenation order. Lists f and g are only loaded as
     * fonts here and never drawn directly.
     */
    public final void setDecomposition(WatchFaceDecomposition decomposition, boolean configMode) {
        this.decomposition = decomposition;
        this.configMode = configMode;
        this.drawnComponents = new ArrayList<>();
        this.drawnComponents.addAll(decomposition.a);
        this.drawnComponents.addAll(decomposition.b);
        this.drawnComponents.addAll(decomposition.c);
        this.drawnComponents.addAll(decomposition.e);
        this.drawnComponents.addAll(decomposition.h);
        Collections.sort(this.drawnComponents, new ComponentOrder());
        // Each call creates fresh, empty maps, so drawables from an earlier decomposition are no
        // longer found.
        this.imageDrawables = new ArrayMap();
        for (ImageComponent image : this.decomposition.a) {
            Icon icon = image.h();
            icon.loadDrawableAsync(this.context, new ImageLoadListener(this, icon), this.handler);
        }

        this.fontDrawables = new SparseArray<>();
        for (FontComponent font : this.decomposition.f) {
            font.g().loadDrawableAsync(this.context, new FontLoadListener(this, font), this.handler);
        }

        this.customFontDrawables = new SparseArray<>();
        for (CustomFontComponent customFont : this.decomposition.g) {
            customFont.g().loadDrawableAsync(this.context, new CustomFontLoadListener(this, customFont), this.handler);
        }

        this.complicationDrawables = new SparseArray<>();
        for (ComplicationComponent complication : this.decomposition.h) {
            ComplicationDrawable original = complication.f();
            ComplicationDrawable drawable;
            // Config mode uses a blank drawable with a dashed active border, taking only the
            // original's bounds. Otherwise the original is copied, or a default drawable is used
            // when there is none.
            if (this.configMode) {
                drawable = new ComplicationDrawable(this.context);
                drawable.setBorderColorActive(-1);
                drawable.setBorderDashWidthActive(this.context.getResources()
                        .getDimensionPixelSize(R.dimen.blank_config_dash_width));
                drawable.setBorderDashGapActive(this.context.getResources()
                        .getDimensionPixelSize(R.dimen.blank_config_dash_gap));
                if (original != null) {
                    drawable.setBounds(original.getBounds());
                }
            } else if (original == null) {
                drawable = new ComplicationDrawable();
            } else {
                drawable = new ComplicationDrawable(original);
            }

            drawable.setContext(this.context);
            drawable.setCallback(this.drawableCallback);
            // These low-bit and burn-in values are only initial settings: drawComplication
            // overwrites both from this drawable's fields before every draw.
            if (this.decomposition.j == 0) {
                drawable.setLowBitAmbient(true);
            } else {
                drawable.setLowBitAmbient(false);
            }

            drawable.setBurnInProtection(true);
            this.complicationDrawables.put(complication.j(), drawable);
            // In config mode every slot starts with the placeholder, and the updateComplication
            // call also requests a redraw.
            if (this.configMode) {
                this.updateComplication(complication.j(), null);
            }
        }

        this.textBuilder = new StringBuilder();
    }

    /**
     * Painting order is the sorted component list. In config mode it is followed by a scrim and
     * then the complications again on top.
     */
    @Override
    public final void draw(Canvas canvas) {
        WatchFaceDecomposition decomposition = this.decomposition;
        if (decomposition != null) {
            Rect bounds;
            // When decomposition.i is true, the mapper works from the current bounds. Otherwise it
            // gets a 1×1 rect, and image bounds are used as given rather than mapped.
            if (decomposition.i) {
                this.scaleToBounds = true;
                bounds = this.getBounds();
            } else {
                this.scaleToBounds = false;
                bounds = new Rect(0, 0, 1, 1);
            }

            // The save here pairs with the restore at the end of draw, so the oval clip does not
            // leak into the caller's canvas.
            if (this.clipToOval) {
                canvas.save();
                canvas.clipPath(this.clipPath);
            }

            RectMapper mapper = this.boundsMapper;
            mapper.scratchRect.set(bounds);
            Rect rect = this.tmpRect;
            for (WatchFaceDecomposition.Component component : this.drawnComponents) {
                // In ambient mode a component needs c() to be true, and in interactive mode it
                // needs a() to be true. Otherwise it is skipped.
                if (this.ambientMode && !component.c() || !this.ambientMode && !component.a()) {
                    continue;
                }

                if (component instanceof ImageComponent) {
                    ImageComponent image = (ImageComponent) component;
                    RotateDrawable drawable = (RotateDrawable) this.imageDrawables.get(image.h());
                    // Images turning once a minute or faster are not drawn in ambient mode.
                    if (drawable != null && (!this.ambientMode || !(image.f() >= 518400.0F))) {
                        if (this.scaleToBounds) {
                            mapper.mapRect(rect, image.e());
                        } else {
                            RectF imageBounds = image.e();
                            rect.left = (int) imageBounds.left;
                            rect.top = (int) imageBounds.top;
                            rect.right = (int) imageBounds.right;
                            rect.bottom = (int) imageBounds.bottom;
                        }

                        drawable.setBounds(rect);
                        float offsetDegrees = image.i();
                        float degreesPerDay = image.f();
                        // The angle uses the fraction of the local day elapsed, after adding the
                        // default zone's offset to UTC. Example: with 720 degrees per day at 06:00
                        // local, the fraction is 0.25, giving 180 plus i(), all mod 360.
                        long localTime = this.currentTimeMillis + TimeZone.getDefault().getOffset(this.currentTimeMillis);
                        TimeUnit days = TimeUnit.DAYS;
                        float angle = (degreesPerDay * (localTime % days.toMillis(1L)) / days.toMillis(1L) + offsetDegrees) % 360.0F;
                        // A positive step snaps the angle down to a multiple of that step.
                        // Example: step 6 turns 13.5 into 12. A step of zero or less keeps
                        // continuous motion.
                        float step = image.g();
                        if (!(step <= 0.0F)) {
                            angle = (int) (angle / step) * step;
                        }

                        drawable.setFromDegrees(angle);
                        drawable.setToDegrees(angle);
                        // The pivot is given relative to the drawable's top-left corner. At angle
                        // 0 it is left unchanged, since there is no rotation to apply.
                        if (angle > 0.0F) {
                            drawable.setPivotX(mapper.mapX(image.j().x) - rect.left);
                            drawable.setPivotY(mapper.mapY(image.j().y) - rect.top);
                        }

                        // Changing the level each frame makes RotateDrawable see a level change.
                        // The level value itself does not alter the angle because the from and to
                        // degrees are equal.
                        drawable.setLevel(drawable.getLevel() + 1);
                        drawable.draw(canvas);
                    }
                } else if (component instanceof NumberComponent) {
                    NumberComponent number = (NumberComponent) component;
                    // In ambient mode, only numbers whose h() is at least one minute in
                    // milliseconds are drawn.
                    if (!this.ambientMode || number.h() >= TimeUnit.MINUTES.toMillis(1L)) {
                        DigitDrawable digits = this.fontDrawables.get(number.f());
                        if (digits != null) {
                            String text = number.e(this.currentTimeMillis);
                            // The first rect sits floor(log10(g())) digit widths right of the
                            // position, and later digits move left. Example: g() of 59 gives index
                            // 1, so for "07" with a 20px digit at x 100, '7' goes at 120 and '0'
                            // at 100.
                            int lastDigitIndex = (int) Math.log10(number.g());
                            PointF position = number.i();
                            int digitWidth = digits.getIntrinsicWidth();
                            int digitHeight = digits.getIntrinsicHeight();
                            int left = lastDigitIndex * digitWidth + mapper.mapX(position.x);
                            int top = mapper.mapY(position.y);
                            rect.set(left, top, left + digitWidth, digitHeight + top);

                            // Digits are drawn from right to left.
                            for (int index = text.length() - 1; index >= 0; index--) {
                                digits.setBounds(rect);
                                digits.digit = Character.digit(text.charAt(index), 10);
                                digits.draw(canvas);
                                rect.offset(-digitWidth, 0);
                            }
                        }
                    }
                } else if (component instanceof ColorNumberComponent) {
                    ColorNumberComponent colorNumber = (ColorNumberComponent) component;
                    if (!this.ambientMode || colorNumber.i() >= TimeUnit.MINUTES.toMillis(1L)) {
                        CustomFontDrawable font = this.customFontDrawables.get(colorNumber.f());
                        if (font != null) {
                            font.e = colorNumber.g();
                            long value = colorNumber.e(this.currentTimeMillis);
                            this.textBuilder.setLength(0);
                            int digitCount = colorNumber.h();
                            // A positive h() pads with zeros to exactly that many digits and drops
                            // any higher digits. Otherwise the long is appended in plain decimal
                            // form.
                            if (digitCount > 0) {
                                appendNumber(this.textBuilder, digitCount, (int) value, true);
                            } else {
                                this.textBuilder.append(value);
                            }

                            // Total width of the text, including kerning.
                            int textWidth = 0;
                            char previous = '\0';
                            for (int index = 0; index < this.textBuilder.length(); index++) {
                                char ch = this.textBuilder.charAt(index);
                                GlyphDescriptor glyph = font.a(ch);
                                if (glyph == null) {
                                    previous = '\0';
                                } else {
                                    // Kerning from b(previous, ch) is added before each glyph,
                                    // including the first, where previous is '\0'. A character
                                    // with no glyph adds no width and resets previous, so no
                                    // kerning spans it.
                                    textWidth = font.b(previous, ch) + textWidth + glyph.a;
                                    previous = ch;
                                }
                            }

                            PointF position = colorNumber.j();
                            int height = font.getIntrinsicHeight();
                            // Drawing starts at the right edge, position plus textWidth, and moves
                            // left by each glyph's width and its kerning with the following
                            // character. The text therefore begins at the mapped position.
                            int x = mapper.mapX(position.x) + textWidth;
                            int top = mapper.mapY(position.y);
                            int index = this.textBuilder.length();
                            char next = '\0';

                            // Glyphs are drawn from right to left.
                            while (index > 0) {
                                index--;
                                char ch = this.textBuilder.charAt(index);
                                GlyphDescriptor glyph = font.a(ch);
                                if (glyph == null) {
                                    String hex = String.format("0x%04X", (int) ch);
                                    Log.e("DecompositionDrawable",
                                            "colorNumber: font component does not contain character " + hex
                                                    + "; could be a space or minus sign");
                                    next = '\0';
                                    continue;
                                }

                                short glyphWidth = glyph.a;
                                x = x - glyphWidth - font.b(ch, next);
                                rect.set(x, top, glyphWidth + x, top + height);
                                font.setBounds(rect);
                                // k is reassigned only for characters present in h. Otherwise it
                                // keeps the value from the previous glyph or component.
                                if (font.h.indexOfKey(ch) >= 0) {
                                    font.k = font.h.get(ch);
                                }

                                font.draw(canvas);
                                next = ch;
                            }
                        }
                    }
                } else if (component instanceof DateTimeComponent) {
                    DateTimeComponent dateTime = (DateTimeComponent) component;
                    CustomFontDrawable font = this.customFontDrawables.get(dateTime.g());
                    if (font != null) {
                        font.e = dateTime.h();
                        StringBuilder text = this.textBuilder;
                        char[] pattern = dateTime.i();
                        int offsetMillis = (int) dateTime.k();
                        // The calendar uses currentTimeMillis in the default zone, and is then
                        // shifted back by k() milliseconds.
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.setTimeInMillis(this.currentTimeMillis);
                        calendar.add(Calendar.MILLISECOND, -offsetMillis);
                        text.setLength(0);
                        int length = pattern.length;
                        int position = 0;

                        // Expands YYYY, YY, MM, dd, HH, hh, h, mm and ss; other characters are copied.
                        while (position < length) {
                            // A single last character cannot start a two-letter token, so it is
                            // copied as is. This includes a trailing lone 'h'.
                            if (position + 2 > length) {
                                text.append(pattern[position]);
                                position++;
                                continue;
                            }

                            char ch = pattern[position];
                            char nextCh = pattern[position + 1];
                            if (ch == 'Y' && nextCh == 'Y') {
                                // A run of four Ys gives the full year. A run of two gives the
                                // last two digits, for example 2024 becomes "24". "YYY" expands YY
                                // and then copies the third Y.
                                if (position + 4 <= length && pattern[position + 2] == 'Y' && pattern[position + 3] == 'Y') {
                                    appendNumber(text, 4, calendar.get(Calendar.YEAR), true);
                                    position += 4;
                                    continue;
                                }
                                appendNumber(text, 2, calendar.get(Calendar.YEAR), true);
                            } else if (ch == 'M' && nextCh == 'M') {
                                appendNumber(text, 2, calendar.get(Calendar.MONTH) + 1, true);
                            } else if (ch == 'd' && nextCh == 'd') {
                                appendNumber(text, 2, calendar.get(Calendar.DAY_OF_MONTH), true);
                            } else if (ch == 'H' && nextCh == 'H') {
                                appendNumber(text, 2, calendar.get(Calendar.HOUR_OF_DAY), true);
                            } else if (ch == 'h') {
                                boolean zeroPad;
                                if (nextCh == 'h') {
                                    position++;
                                    zeroPad = true;
                                } else {
                                    zeroPad = false;
                                }
                                int hour = calendar.get(Calendar.HOUR);
                                if (hour == 0) {
                                    hour = 12;
                                }
                                appendNumber(text, 2, hour, zeroPad);
                                position++;
                                continue;
                            } else if (ch == 'm' && nextCh == 'm') {
                                appendNumber(text, 2, calendar.get(Calendar.MINUTE), true);
                            } else if (ch == 's' && nextCh == 's') {
                                appendNumber(text, 2, calendar.get(Calendar.SECOND), true);
                            } else {
                                position++;
                                text.append(ch);
                                continue;
                            }
                            position += 2;
                        }

                        PointF origin = dateTime.j();
                        PointF size = dateTime.f();
                        int textWidth = 0;
                        char previous = '\0';
                        for (int index = 0; index < this.textBuilder.length(); index++) {
                            char charAt = this.textBuilder.charAt(index);
                            GlyphDescriptor glyph = font.a(charAt);
                            if (glyph == null) {
                                previous = '\0';
                            } else {
                                textWidth += glyph.a;
                                // Unlike the colored-number width, kerning is added only between
                                // two drawn glyphs, never before the first one.
                                if (previous != '\0') {
                                    textWidth += font.b(previous, charAt);
                                }
                                previous = charAt;
                            }
                        }

                        int height = font.getIntrinsicHeight();
                        int x = mapper.mapX(origin.x);
                        // Alignment 1 centers the text in size.x, and 2 right-aligns it. Other
                        // values keep the text left-aligned at the mapped origin. Example: x 100,
                        // size.x 200, textWidth 80 gives 160 centered and 220 right-aligned.
                        int alignment = dateTime.e();
                        if (alignment == 1) {
                            x = (int) (size.x / 2.0F + x) - textWidth / 2;
                        }

                        if (alignment == 2) {
                            x = (int) (x + size.x) - textWidth;
                        }

                        int top = mapper.mapY(origin.y);
                        char last = '\0';
                        // Glyphs are laid out left to right, with kerning added before each glyph
                        // after the first. A missing glyph is logged, takes no space and breaks
                        // the kerning chain.
                        for (int index = 0; index < this.textBuilder.length(); index++) {
                            char charAt = this.textBuilder.charAt(index);
                            GlyphDescriptor glyph = font.a(charAt);
                            if (glyph == null) {
                                String hex = String.format("0x%04X", (int) charAt);
                                Log.e("DecompositionDrawable", "font component does not contain character " + hex);
                                last = '\0';
                            } else {
                                if (last != '\0') {
                                    x += font.b(last, charAt);
                                }

                                int right = glyph.a + x;
                                rect.set(x, top, right, top + height);
                                font.setBounds(rect);
                                if (font.h.indexOfKey(charAt) >= 0) {
                                    font.k = font.h.get(charAt);
                                }

                                font.draw(canvas);
                                x = right;
                                last = charAt;
                            }
                        }
                    }
                } else if (!this.configMode && component instanceof ComplicationComponent) {
                    this.drawComplication((ComplicationComponent) component, canvas, mapper);
                }
            }

            if (this.configMode) {
                // The scrim tints everything drawn so far, and the complications drawn next remain
                // unshaded.
                canvas.drawColor(this.context.getColor(R.color.config_scrim_color));
                for (WatchFaceDecomposition.DrawnComponent component : this.drawnComponents) {
                    if (component instanceof ComplicationComponent) {
                        this.drawComplication((ComplicationComponent) component, canvas, mapper);
                    }
                }
            }

            if (this.clipToOval) {
                canvas.restore();
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    /**
     * Rebuilds the oval clip to fit the new bounds, so draw always clips to the current shape when
     * clipToOval is set.
     */
    @Override
    public final void onBoundsChange(Rect rect) {
        Path path = this.clipPath;
        path.reset();
        path.addOval((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom, Path.Direction.CW);
    }
}
