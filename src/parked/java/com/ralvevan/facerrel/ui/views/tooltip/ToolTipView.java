package com.ralvevan.facerrel.ui.views.tooltip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.R;

import java.util.concurrent.TimeUnit;

import unnamed.DisplayUtils;
import unnamed.ResourceHelper;
import unnamed.TooltipPlacement;
import unnamed.TooltipUpdateListener;

/**
 * Draws a tooltip bubble, an arrow and a cached text bitmap to the left of the anchor's top-left
 * corner. All geometry is computed once in the Builder constructor.
 */
public class ToolTipView extends FrameLayout {

  /**
   * One second, 1000 ms. With REVERSE repeat this is the length of each leg, so one full swing out
   * and back takes two seconds.
   */
  public static final long animationDuration = TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS);
  /**
   * One static instance shared by every ToolTipView. Each animated view resets its values, adds
   * another update listener and restarts it.
   */
  public static final ValueAnimator sharedAnimator = new ValueAnimator();
  /**
   * Paint objects that will be reused across draw calls.
   */
  public final Paint arrowPaint = new Paint();
  public final Paint textPaint = new Paint();
  /**
   * Rectangles objects that will be reused across draw calls.
   */
  public final RectF textBounds = new RectF();
  public final Rect backgroundBounds = new Rect();
  /**
   * Bitmaps that will be reused across draw calls.
   */
  public Bitmap arrowBitmap;
  /**
   * NinePatch Drawables that will be reused across draw calls.
   */
  public NinePatchDrawable bubbleDrawable;
  /**
   * A <code>TextView</code> that will be reused across draw calls.
   */
  public TextView textView;
  /**
   * Local class attributes.
   */
  public View anchorView;
  public PointF anchorPoint;
  /**
   * gravity is always LEFT after the Builder constructor, so Gravity.isHorizontal is true and the
   * horizontal offset is applied.
   */
  public int gravity, textWidth, textHeight;
  /**
   * Applied as a canvas translation in onDraw, and only when animated is true.
   */
  public float offsetY = 0, offsetX = 0;
  public boolean animated;
  /**
   * The listener this view registers on the shared animator, kept so it can be removed on detach.
   */
  private TooltipUpdateListener updateListener;
  /**
   * Field initializers run after the super constructor, so getContext() is already available here.
   */
  public final int arrowInsetX = (int) DisplayUtils.dpToPx(getContext(), 3);
  public final int arrowInsetY = (int) DisplayUtils.dpToPx(getContext(), 2);

  /**
   * Default <code>ToolTipView</code> Constructor.
   *
   * @param context Used to inflate layout.
   */
  public ToolTipView(@NonNull Context context) {
    super(context);
  }

  /**
   * Default <code>ToolTipView</code> Constructor.
   *
   * @param context Used to inflate layout.
   * @param attrs   Used to inflate layout.
   */
  public ToolTipView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Default <code>ToolTipView</code> Constructor.
   *
   * @param context      Used to inflate layout.
   * @param attrs        Used to inflate layout.
   * @param defStyleAttr Used to inflate layout.
   */
  public ToolTipView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Constructor for the ToolTipView that accepts a<code>ToolTipView.Builder</code>.
   * Pre-computes all of the measurements and drawable resources up-front to minimize GC.
   */
  public ToolTipView(@NonNull final Builder builder) {
    super(builder.context);

    anchorView = builder.anchor;
    int textColor = builder.textColor;
    gravity = Gravity.LEFT;
    int margin = builder.margin;
    TooltipPlacement placement = builder.placement;
    animated = builder.animated;
    int maxTextWidth = builder.maxWidth;
    int maxTextHeight = builder.maxHeight;

    // Initialize the paint for the arrow.
    arrowPaint.setAntiAlias(true);

    // Indicate that we are doing custom drawing.
    setWillNotDraw(false);

    // Initialize the bubble and arrow drawables.
    bubbleDrawable = (NinePatchDrawable) ResourceHelper.getDrawable(getContext(), R.drawable.bubble);
    arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);

    // Initialize the paint for the text.
    textPaint.setAntiAlias(true);
    // This TextView is never added to the hierarchy. It is measured, laid out and rendered to its
    // drawing cache by hand.
    textView = new TextView(getContext());
    textView.setTextColor(textColor);
    textView.setTextSize(12);
    textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    textView.setGravity(Gravity.CENTER);
    textView.setText(builder.text);
    // Needed so getDrawingCache() in drawTooltip returns a bitmap of the text.
    textView.setDrawingCacheEnabled(true);
    // EXACTLY specs make textWidth and textHeight always equal maxWidth and maxHeight (200dp by
    // 90dp by default), whatever the text length. The text is centred inside that box.
    textView.measure(MeasureSpec.makeMeasureSpec(maxTextWidth, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(maxTextHeight, MeasureSpec.EXACTLY));
    // Layout must follow measure, because the drawing cache takes its size from the laid-out
    // bounds.
    textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
    textWidth = textView.getMeasuredWidth();
    textHeight = textView.getMeasuredHeight();

    // Pre-compute the placement and size of everything that will represent the tooltip.
    Rect r = new Rect();
    // The anchor must already be laid out, or this rect is empty and the tooltip lands near the
    // origin. Only its top-left corner is used.
    builder.anchor.getGlobalVisibleRect(r);
    float left = r.left;
    float top = r.top;

    anchorPoint = new PointF(left, top);
    int xOffset = Gravity.isHorizontal(gravity) ? (int) DisplayUtils
      .dpToPx(placement.context, placement.offsetX) : 0;
    int yOffset = (int) DisplayUtils.dpToPx(placement.context, placement.offsetY);
    // The text box ends xOffset left of the anchor and starts yOffset below its top. Example:
    // anchor at (500, 300), offsets 10px, text 200x90 gives (290, 310, 490, 400).
    textBounds.set(anchorPoint.x - textWidth - xOffset,
      anchorPoint.y + yOffset - 0,
      anchorPoint.x - xOffset,
      anchorPoint.y + textHeight + yOffset - 0);

    // The bubble grows by margin on every side, plus margin/2 more at the bottom. Integer division
    // applies, so 15 gives 7. With margin 10 the example above becomes (280, 300, 500, 415).
    int bgLeft = (int) (textBounds.left - margin);
    int bgTop = (int) (textBounds.top - margin);
    int bgRight = (int) textBounds.right + margin;
    int bgBottom = (int) textBounds.bottom + margin;
    backgroundBounds.set(
      bgLeft, bgTop, bgRight, bgBottom + margin / 2);
    bubbleDrawable.setBounds(backgroundBounds);
    invalidate();

    // If we are animated, set up the update listener.
    if (animated) {
      // Values run 0 to 30 and back, forever, until the shared animator is cancelled.
      sharedAnimator.setFloatValues(0f, 30);
      sharedAnimator.setRepeatMode(ValueAnimator.REVERSE);
      sharedAnimator.setRepeatCount(ValueAnimator.INFINITE);
      sharedAnimator.setDuration(animationDuration);
      sharedAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      updateListener = new TooltipUpdateListener(this);
      sharedAnimator.addUpdateListener(updateListener);
      sharedAnimator.start();
    }
  }

  /**
   * Draw method that puts all of the pre-computed Bitmaps, Drawables and Paints on the canvas.
   * Execute a quick routine for pulling the Bitmap out of the text view cache.
   *
   * @param canvas That needs to be drawn to.
   */
  @SuppressWarnings("ConstantConditions")
  public final void drawTooltip(Canvas canvas) {
    bubbleDrawable.draw(canvas);
    // The arrow starts arrowInsetX inside the bubble's right edge, so the two overlap, and
    // arrowInsetY below its top.
    canvas.drawBitmap(arrowBitmap, backgroundBounds.right - arrowInsetX, backgroundBounds.top
      + arrowInsetY, arrowPaint);
    canvas.drawBitmap(textView.getDrawingCache(), textBounds.left, textBounds.top, textPaint);
  }

  /**
   * Override the drawing method. Indicate that we want to modify the placement of the bubble
   * by the current offsets to provide some movement.
   *
   * @param canvas That needs to be drawn to.
   */
  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (animated) {
      // save/restore keeps the translation from leaking into later drawing on the same canvas.
      canvas.save();
      canvas.translate(offsetX, offsetY);
      drawTooltip(canvas);
      canvas.restore();
    } else {
      drawTooltip(canvas);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (updateListener != null) {
      sharedAnimator.removeUpdateListener(updateListener);
      sharedAnimator.addUpdateListener(updateListener);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (updateListener != null) {
      sharedAnimator.removeUpdateListener(updateListener);
    }
    super.onDetachedFromWindow();
  }

  /**
   * Builder holding the settings for a <code>ToolTipView</code>.
   */
  public static final class Builder {
    /**
     * The anchor to which the tooltip will be aligned.
     */
    public final View anchor;
    /**
     * The text to display as the message of the toolTip.
     */
    public final String text;
    /**
     * The Context used within the bounds of the tooltip.
     */
    public final Context context;
    /**
     * Description of where to place this tooltip relative to an anchor point.
     */
    public TooltipPlacement placement;
    /**
     * The color for the text.
     */
    public final int textColor;
    /**
     * The space between the bubble drawable and the text.
     */
    public int margin;
    /**
     * Maximum width and height values used for the tooltip bubble.
     */
    public final int maxWidth, maxHeight;
    /**
     * Whether the bubble should animate to draw user attention.
     */
    public boolean animated = false;

    /**
     * Constructor for the <code>ToolTipView.Builder</code>. At a minimum, each instance
     * needs a context (for inflating views), an anchor point to align the tooltip against, and text
     * for labeling the tooltip.
     */
    public Builder(Context context, String text, View anchor) {
      // Defaults are a 10dp margin, a 10dp placement, white text and a 200x90dp text box.
      this.anchor = anchor;
      this.text = text;
      this.context = context;
      this.margin = (int) DisplayUtils.dpToPx(context, 10);
      this.placement = new TooltipPlacement(context, 10);
      this.textColor = ResourceHelper.getColor(context, R.color.md_white_1000);
      this.maxWidth = (int) DisplayUtils.dpToPx(context, 200);
      this.maxHeight = (int) DisplayUtils.dpToPx(context, 90);
    }
  }

}
