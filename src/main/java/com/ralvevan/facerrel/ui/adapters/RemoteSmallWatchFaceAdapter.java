/*
 * Binds remote watch-face data to grid cells that show a preview image, a title and a background
 * colour. getView fills each cell from the item at its position. It sets a placeholder and then
 * the item's preview bitmap, uses the item's primary colour or a standard fallback as the
 * background, and picks black or white title text from that colour's luminance. PaletteWorkerTask
 * can compute a Palette from a bitmap off the main thread, colour a layout with its dark vibrant
 * swatch, and cache the palette by id.
 */
package com.ralvevan.facerrel.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.util.LruCache;
import android.support.v7.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.files.RemoteWatchFaceData;
import com.ralvevan.facerrel.lib.ui.view.SquareImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class RemoteSmallWatchFaceAdapter extends ArrayAdapter<RemoteWatchFaceData> {

    /**
     * The same list handed to ArrayAdapter; getView reads it directly.
     */
    private List<RemoteWatchFaceData> mWatchFaceData;
    private int mLayoutViewResourceId;
    private Context mContext;

    public RemoteSmallWatchFaceAdapter(Context context, int resource, List<RemoteWatchFaceData> objects) {
        super(context, resource, objects);
        this.mWatchFaceData = objects;
        this.mContext = context;
        this.mLayoutViewResourceId = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //Inflate the view here.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(mLayoutViewResourceId, parent, false);
        }

        // Guards against a position past the end of the list, or a null list; in either case the
        // view is returned unbound.
        if(mWatchFaceData != null && mWatchFaceData.size() > position) {
            //Get the data item for this position.
            final RemoteWatchFaceData object = mWatchFaceData.get(position);

            //Initialize views within the main layout.
            SquareImageView mWatchFaceArt = (SquareImageView) convertView.findViewById(R.id.watchface_art);
            TextView mWatchFaceTitle = (TextView) convertView.findViewById(R.id.watchface_title);
            LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);

            //Placeholder until a preview is available.
            mWatchFaceArt.setImageResource(R.drawable.solid_blue);


            // The placeholder is set first, so a reused cell drops the previous face's image when
            // this item has no preview bitmap.
            Bitmap bitmap = object.getWatchFacePreview();
            if(bitmap != null) {
                mWatchFaceArt.setImageBitmap(bitmap);
            }



            int backgroundColor;
            // A primary colour of 0 is treated as unset, so standard_700 is used instead.
            if(object.getPrimaryColor() != 0) {
                backgroundColor = object.getPrimaryColor();
            } else {
                backgroundColor = getContext().getResources().getColor(R.color.standard_700);
            }

            mainLayout.setBackgroundColor(backgroundColor);

            double b;
            b = ColorUtils.calculateLuminance(backgroundColor);
            // Luminance runs from 0 to 1; yellow #FFFF00 gives about 0.93 (0.2126 + 0.7152), which
            // is above 0.8, so its title is black, while darker colours get white text.
            if (b > 0.8) {
                mWatchFaceTitle.setTextColor(getContext().getResources().getColor(R.color.black));
            } else {
                mWatchFaceTitle.setTextColor(getContext().getResources().getColor(R.color.white));
            }

            mWatchFaceTitle.setText(object.getWatchFaceName());
        }

        return convertView;
    }

    /**
     * A non-static inner class, so each task also holds a reference to its adapter.
     */
    class PaletteWorkerTask extends AsyncTask<Bitmap, Void, Palette> {
        /**
         * Weak references let the row views be collected while the palette is still being
         * computed.
         */
        private final WeakReference<LinearLayout> imageViewReference;
        private final WeakReference<TextView> mainViewText;
        /**
         * A cache supplied by the caller; palettes that produced a colour are stored under id.
         */
        private final LruCache<Integer, Palette> mPalettes;
        private final Resources res;
        private final int id;

        public PaletteWorkerTask(int id, LruCache<Integer, Palette> mPalettes, WeakReference<LinearLayout> mainBackground, WeakReference<TextView> mainText, Resources res) {
            imageViewReference = mainBackground;
            this.mainViewText = mainText;
            this.res = res;
            this.id = id;
            this.mPalettes = mPalettes;
        }

        @Override
        protected Palette doInBackground(Bitmap... params) {
            Palette palette = null;
            try {
                // Runs on a background thread; an OutOfMemoryError leaves palette null, which
                // onPostExecute treats as a failure.
                palette = Palette.generate(params[0]);
            } catch(OutOfMemoryError e) {

            }
            return palette;
        }

        @Override
        protected void onPostExecute(Palette palette) {

            // Runs on the main thread. The swatch colour is applied and the palette cached only if
            // both views still exist and a dark vibrant swatch was found; otherwise the layout
            // falls back to standard_700.
            if (imageViewReference != null && palette != null) {
                LinearLayout mainLayout = imageViewReference.get();
                TextView mainText = mainViewText.get();

                if (mainLayout != null && mainText != null && palette.getDarkVibrantSwatch() != null) {
                    mainLayout.setBackgroundColor(palette.getDarkVibrantSwatch().getRgb());
                    mPalettes.put(id, palette);

                } else if (mainLayout != null) {

                    mainLayout.setBackgroundColor(res.getColor(R.color.standard_700));
                }
            } else if (imageViewReference != null) {
                LinearLayout mainLayout = imageViewReference.get();
                mainLayout.setBackgroundColor(res.getColor(R.color.standard_700));
            }
        }
    }

}
