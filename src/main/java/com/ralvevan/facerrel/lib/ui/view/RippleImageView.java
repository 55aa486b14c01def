/*
 * Wraps every image set on the view in a RippleDrawable so that it shows the touch ripple. Bitmaps
 * are first turned into BitmapDrawables and then routed through setImageDrawable, which is the one
 * place that does the wrapping. The ripple uses the ripple_material_light color from Material
 * Components, and a drawable that is already a RippleDrawable is kept as it is.
 */
package com.ralvevan.facerrel.lib.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.material.R;

/**
 * A simple subclass of ImageView that automatically applies a respective Ripple Drawable.<br/>
 * <br/>
 * NOTE: By default, it uses the ripple_material_light color from the Material Components resources,<br/>
 * but a RippleDrawable passed to the setImageDrawable() method is used as is.
 */
public class RippleImageView extends ImageView {

    /* =========================================================================================
     *  Basic View Constructors
     *  ========================================================================================= */

    public RippleImageView(Context context) {
        super(context);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* =========================================================================================
     *  Image Assignment Overrides
     *  ========================================================================================= */

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Converting the bitmap to a drawable here, instead of calling super, is what lets it pick
        // up the ripple below; a null bitmap or missing resources skip this and set the bitmap
        // unwrapped.
        Resources resources = getResources();

        if ((bm != null) && (resources != null)) {
            this.setImageDrawable(new BitmapDrawable(resources, bm));
        } else {
            super.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Checking for RippleDrawable first keeps a ripple from being wrapped inside a second one.
        if (drawable instanceof RippleDrawable) {
            super.setImageDrawable(drawable);
        } else {
            Context context = getContext();
            Resources resources;
            // A null drawable also reaches this branch, so it becomes a RippleDrawable with no
            // content layer.
            if ((context != null) && ((resources = context.getResources()) != null)) {
                ColorStateList rippleColor = ColorStateList.valueOf(resources.getColor(R.color.ripple_material_light));
                super.setImageDrawable(new RippleDrawable(rippleColor, drawable, null));
            } else {
                super.setImageDrawable(drawable);
            }
        }
    }

}
