/*
 * The identifier is set in a static initializer, so it is not a compile-time constant.
 */
package com.galvovik.gridview;

public final class R$layout {

    public static final int loading_view;

    static {
        loading_view = 2131558575;
    }

    private R$layout() {
    }
}
