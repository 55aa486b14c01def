/*
 * ViewPager2 page callback holding only a float offset fixed at construction.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.i {
    public final float offset;

    public OffsetPageTransformer(float f) {
        this.offset = f;
    }
}
