package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

/**
 * This class is the compatibility wrapper for the {@link EdgeEffect} class.
 *
 * <p>It switches between the API 31+ and the older EdgeEffect calls.
 */
public final class EdgeEffectCompat {

  /**
   * Measuring the edge distance.
   *
   * <p>Below API 31 the distance is always 0.
   *
   * @param edgeEffect The EdgeEffect to measure.
   * @return The measured edge distance.
   */
  public static float getEdgeDistance(EdgeEffect edgeEffect) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return Api31EdgeImpl.getDistance(edgeEffect);
    }
    return 0f;
  }

  /**
   * Pull the EdgeEffect.
   *
   * <p>Switches between Api31EdgeImpl and LegacyEdgeImpl depending on the API level.
   *
   * @param edgeEffect The EdgeEffect to pull.
   * @param deltaDistance Change in distance since the last call.
   * @param displacement The displacement from the current point along the edge of the view
   *     <ul>
   *       <li>0 (left edge) to 1 (right edge) if the view is in LTR layout direction.
   *       <li>1 (left edge) to 0 (right edge) if the view is in RTL layout direction.
   *     </ul>
   *
   * @return The amount of the delta that was unconsumed by the stretch.
   */
  public static float pullEdge(
      EdgeEffect edgeEffect, float deltaDistance, float displacement) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return Api31EdgeImpl.pullDistance(edgeEffect, deltaDistance, displacement);
    }
    LegacyEdgeImpl.pull(edgeEffect, deltaDistance, displacement);
    // Below API 31 no amount is reported as consumed, so the whole delta is returned as
    // unconsumed.
    return deltaDistance;
  }

  public static final class Api31EdgeImpl {

    /**
     * If the two-argument constructor throws, the attribute-less one is used and the attributes
     * are ignored.
     */
    public static EdgeEffect create(Context context, AttributeSet attrs) {
      try {
        return new EdgeEffect(context, attrs);
      } catch (Throwable t) {
        // Fall back to the constructor without attributes.
        return new EdgeEffect(context);
      }
    }

    public static float getDistance(EdgeEffect edgeEffect) {
      try {
        // Any throwable maps to 0, the same value reported below API 31.
        return edgeEffect.getDistance();
      } catch (Throwable t) {
        return 0f;
      }
    }

    public static float pullDistance(
        EdgeEffect edgeEffect, float deltaDistance, float displacement) {
      try {
        // If onPullDistance throws, onPull still applies the pull and 0 is returned as the
        // unconsumed amount.
        return edgeEffect.onPullDistance(deltaDistance, displacement);
      } catch (Throwable t) {
        // Fall back to the legacy pull call.
        edgeEffect.onPull(deltaDistance, displacement);
      }
      return 0f;
    }
  }

  @SuppressWarnings("deprecation")
  public static final class LegacyEdgeImpl {

    @SuppressWarnings("deprecation")
    public static void pull(
        EdgeEffect edgeEffect, float deltaDistance, float displacement) {
      edgeEffect.onPull(deltaDistance, displacement);
    }
  }
}
