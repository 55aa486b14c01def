/*
 * Gives each RecyclerView item a fixed gap on one chosen side. The gap is converted from dp to
 * pixels once, at construction, and getItemOffsets writes it only to that side of outRect, leaving
 * the other three sides as passed in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public enum Edge { LEFT, RIGHT, TOP, BOTTOM }

    public final int spacing;
    public final Edge edge;

    public SpacingItemDecoration(Context context, int spacingDp, Edge edge) {
        // The int cast drops the fraction, so 7.8 px becomes 7.
        this.spacing = (int) DisplayUtils.INSTANCE.dpToPx(context, spacingDp);
        this.edge = edge;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (edge) {
            case LEFT:
                outRect.left = spacing;
                break;
            case RIGHT:
                outRect.right = spacing;
                break;
            case TOP:
                outRect.top = spacing;
                break;
            case BOTTOM:
                outRect.bottom = spacing;
                break;
        }
    }
}
