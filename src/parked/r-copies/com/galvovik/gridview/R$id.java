/*
 * Android view identifiers for a video item's image and label.
 */
package com.galvovik.gridview;

public final class R$id {

    public static final int video_item_image = 2131362855;

    public static final int video_item_label = 2131362856;

    private R$id() {
    }
}
