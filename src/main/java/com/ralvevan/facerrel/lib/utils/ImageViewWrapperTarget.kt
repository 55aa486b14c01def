/*
 * Writes Picasso's placeholder, error drawable and loaded bitmap into an ImageView held only
 * weakly, so the request never keeps the view alive and each callback does nothing once the view
 * has been collected.
 */
package com.ralvevan.facerrel.lib.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.lang.ref.WeakReference

/**
 * Basic, no-frills implementation of the Picasso Target for writing out to an ImageView.
 */

open class ImageViewWrapperTarget(imageView: ImageView?) : Target {

    val viewRef: WeakReference<ImageView> = WeakReference<ImageView>(imageView)

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        viewRef.get()?.apply {
            // A missing drawable leaves the view untouched
            setImageDrawable(placeHolderDrawable ?: return)
            invalidate()
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        viewRef.get()?.apply {
            // A null argument returns from the whole callback, keeping whatever image the view
            // already shows and skipping invalidate.
            setImageDrawable(errorDrawable ?: return)
            invalidate()
        }
    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        viewRef.get()?.apply {
            setImageBitmap(bitmap ?: return)
            invalidate()
        }
    }
}
