/*
 * Supplies an Android SurfaceHolder through one read-only property.
 */
package com.badlogic.gdx.backends.android

import android.view.SurfaceHolder

interface SurfaceProvider {
    val surfaceHolder: SurfaceHolder
}
