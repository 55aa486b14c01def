/*
 * Android string resource identifier for loading text; the class cannot be instantiated.
 */
package com.galvovik.gridview;

public final class R$string {

    public static final int loading = 2131886797;

    private R$string() {
    }
}
