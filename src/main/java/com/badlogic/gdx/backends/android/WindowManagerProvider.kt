/*
 * Supplies an Android WindowManager through one read-only property.
 */
package com.badlogic.gdx.backends.android

import android.view.WindowManager

interface WindowManagerProvider {
    val windowManager: WindowManager
}
