/*
 * Stand-in for the Wear Tiles library's TimelineBuilders (androidx.wear.tiles:tiles, not served
 * here): what a tile shows over time; here one entry that is always shown.
 */
package androidx.wear.tiles;

import java.util.Collections;
import java.util.List;

public final class TimelineBuilders {

    private TimelineBuilders() {
    }

    public static final class Timeline {

        private final List<LayoutElementBuilders.LayoutElement> entries;

        private Timeline(List<LayoutElementBuilders.LayoutElement> entries) {
            this.entries = entries;
        }

        /** A timeline of one entry, always shown, whose layout's root is the element. */
        public static Timeline fromLayoutElement(LayoutElementBuilders.LayoutElement layoutElement) {
            return new Timeline(Collections.singletonList(layoutElement));
        }

        /** The root element of each entry's layout. */
        public List<LayoutElementBuilders.LayoutElement> getLayoutRoots() {
            return entries;
        }
    }
}
