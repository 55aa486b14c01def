/*
 * Android dimension resource identifiers for the grid view's loading view; the private constructor
 * prevents instantiation.
 */
package com.galvovik.gridview;

public final class R$dimen {

    public static final int loading_view_margin_layout = 2131165374;

    public static final int loading_view_margin_right = 2131165375;

    public static final int loading_view_progress_size = 2131165376;

    private R$dimen() {
    }
}
