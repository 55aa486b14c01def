/*
 * Callable wrapper whose call simply returns ParseCurrentConfigController.a applied to the
 * captured controller.
 */
package com.parse;

import java.util.concurrent.Callable;

public final class N1 implements Callable {
    public final ParseCurrentConfigController a;

    public N1(ParseCurrentConfigController controller) {
        this.a = controller;
    }

    @Override
    public final Object call() {
        return ParseCurrentConfigController.a(this.a);
    }
}
