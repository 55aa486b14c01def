/*
 * Binds remote watch-face entries to store cards with a preview, a title, a background colour and
 * a three-dot menu. getView loads the preview URL through Picasso and takes the background from
 * the item's primary colour, with a fallback. The luminance of that colour decides between black
 * and white for both the title and the menu icon. The menu's download action calls back into the
 * hosting RemoteBrowseActivity with the item's Parse id. PaletteWorkerTask can derive a background
 * from a bitmap's dark vibrant swatch off the main thread and cache the palette by id.
 */
package com.ralvevan.facerrel.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import androidx.core.graphics.ColorUtils;
import android.support.v4.util.LruCache;
import android.support.v7.graphics.Palette;
import androidx.appcompat.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.files.RemoteWatchFaceData;
import com.ralvevan.facerrel.ui.activities.RemoteBrowseActivity;
import com.ralvevan.facerrel.lib.ui.view.SquareImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.List;

public class RemoteWatchFaceAdapter extends ArrayAdapter<RemoteWatchFaceData> {

    /**
     * The layout inflated for new cards; it must contain watchface_art, watchface_title,
     * three_dot_menu and mainLayout, since the lookups below use them.
     */
    private final int mLayoutViewResourceId;

    public RemoteWatchFaceAdapter(Context context, int resource, List<RemoteWatchFaceData> objects) {
        super(context, resource, objects);
        this.mLayoutViewResourceId = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //Get the data item for this position.
        final RemoteWatchFaceData object = getItem(position);

        //Inflate the view here.
        if (convertView == null) {
            // The adapter's context must be an Activity for this cast.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(mLayoutViewResourceId, parent, false);
        }

        //Initialize views within the main layout.
        SquareImageView mWatchFaceArt = (SquareImageView) convertView.findViewById(R.id.watchface_art);
        TextView mWatchFaceTitle = (TextView) convertView.findViewById(R.id.watchface_title);
        ImageView mMenu = (ImageView) convertView.findViewById(R.id.three_dot_menu);

        // A new listener is set on every bind, so a reused card's menu acts on the item it now
        // shows, captured in object.
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(getContext(), v);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // The context must be a RemoteBrowseActivity; copyToMyWatchfaces
                            // receives this item's Parse id, and returning true marks the click as
                            // handled.
                            case R.id.action_download:
                                ((RemoteBrowseActivity) getContext()).copyToMyWatchfaces(object.getParseID());
                                return true;
                            default:
                                //Do nothing
                        }
                        // Any menu item other than action_download returns false.
                        return false;
                    }
                });
                //inflating menu from xml resource
                popup.inflate(R.menu.cards_store_menu);

                popup.show();
            }
        });

        LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);

        // A null, empty or blank URL skips the network load; otherwise a failed load shows
        // facer_preview_square.
        if (mWatchFaceArt != null && object.getPreviewUrl() != null && !"".equals(object.getPreviewUrl().trim())) {
            Picasso.get()
                    .load(object.getPreviewUrl())
                    .error(R.drawable.facer_preview_square)
                    .into((Target) mWatchFaceArt);
        } else if (mWatchFaceArt != null) {
            // Without a usable preview URL the card shows facer_preview_square, also loaded
            // through Picasso.
            Picasso.get()
                    .load(R.drawable.facer_preview_square)
                    .into((Target) mWatchFaceArt);
        }


        int backgroundColor;
        // Zero counts as no colour, so standard_700 is used instead.
        if (object.getPrimaryColor() != 0) {
            backgroundColor = object.getPrimaryColor();
        } else {
            backgroundColor = getContext().getResources().getColor(R.color.standard_700);
        }

        mainLayout.setBackgroundColor(backgroundColor);

        double b;
        b = ColorUtils.calculateLuminance(backgroundColor);
        // Above 0.8 luminance the background counts as light: pure white gives 1.0, so the title
        // and menu dots turn black, while darker colours get the white versions of both.
        if (b > 0.8) {
            mWatchFaceTitle.setTextColor(getContext().getResources().getColor(R.color.black));
            mMenu.setImageResource(R.drawable.three_dot_button_black);
        } else {
            mWatchFaceTitle.setTextColor(getContext().getResources().getColor(R.color.white));
            mMenu.setImageResource(R.drawable.three_dot_button_white);
        }

        mWatchFaceTitle.setText(object.getWatchFaceName());


        return convertView;
    }

    /**
     * A non-static inner class holding a reference to its adapter; it works on the views passed to
     * its constructor, not on getView's locals.
     */
    class PaletteWorkerTask extends AsyncTask<Bitmap, Void, Palette> {
        /**
         * Weak references let the card views be collected while the palette is still running.
         */
        private final WeakReference<LinearLayout> imageViewReference;
        private final WeakReference<TextView> mainViewText;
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
                // Runs on a background thread; an OutOfMemoryError yields null, which
                // onPostExecute handles as a failure.
                palette = Palette.generate(params[0]);
            } catch(OutOfMemoryError e) {

            }
            return palette;
        }

        @Override
        protected void onPostExecute(Palette palette) {

            // Runs on the main thread. The dark vibrant swatch colour is used, and the palette
            // cached under id, only when both views are still alive and the swatch exists;
            // otherwise the layout gets standard_700.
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
