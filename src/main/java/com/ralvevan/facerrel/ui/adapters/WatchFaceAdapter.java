/*
 * Backs a list of watch face cards: each row shows a preview image and a title on a background
 * tinted from the preview's colors, plus a popup menu to duplicate, rename, delete, export or
 * customize the face. getView first checks two in-memory LRU caches keyed by list position. On a
 * miss it starts BitmapWorkerTask, which decodes the preview file off the main thread and then
 * hands the bitmap to PaletteWorkerTask to pick the row color. Both tasks write back into the
 * shared caches, so later binds of the same position skip decoding. Menu actions change folders
 * under Facer on external storage and report duplicates and deletions to the listener by position.
 */
package com.ralvevan.facerrel.ui.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.util.LruCache;
import android.support.v7.graphics.Palette;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.utils.files.Compress;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;
import com.ralvevan.facerrel.ui.activities.EditorView;
import com.ralvevan.facerrel.lib.ui.view.SquareImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Adapter over LegacyWatchFaceData items; the same List passed to super is kept as mWatchFaceData,
 * so removing from it also changes what ArrayAdapter reports.
 */
public class WatchFaceAdapter extends ArrayAdapter<LegacyWatchFaceData> {

    Context mContext;
    /**
     * Preview bitmaps keyed by list position, not by face id, so any shift in item positions makes
     * the entries point at the wrong faces.
     */
    private LruCache<Integer, Bitmap> mWatchFaceBitmaps;
    /**
     * Palettes keyed the same way; only palettes that have a dark vibrant swatch are stored here
     * (see PaletteWorkerTask), which is why getView can read that swatch without a null check.
     */
    private LruCache<Integer, Palette> mWatchFaceColors;
    /**
     * When true the popup inflates the featured menu instead of the card menus.
     */
    boolean isFeatured = false;

    private GoogleApiClient mGoogleAPIClient;
    private int mLayoutViewResourceId;
    /**
     * Folder names under Facer on external storage that hold a description.json, filled by the
     * constructor.
     */
    private JSONArray mWatchFaces = new JSONArray();
    /**
     * Both callbacks receive the list position of the card acted on.
     */
    public interface OnDuplicateListener{void onDuplicate(Integer i);void onDelete(Integer i);}
    List<LegacyWatchFaceData> mWatchFaceData;

    OnDuplicateListener mListener;

    public WatchFaceAdapter(Context context, int resource, List<LegacyWatchFaceData> objects, OnDuplicateListener listener, boolean isFeatured) {
        super(context, resource, objects);
        this.mWatchFaceData = objects;
        this.isFeatured = isFeatured;

        this.mListener = listener;
        this.mContext = context;
        this.mLayoutViewResourceId = resource;

        // Each subfolder whose name doesn't end in "_tmp" and that contains a description.json
        // adds its name; listFiles can return null on an I/O error, hence the check.
        File d = new File(Environment.getExternalStorageDirectory(), "Facer");
        if (d.exists()) {
            mWatchFaces = new JSONArray();
            File[] files = d.listFiles();
            if (files != null) for (File f : files) {
                if (f.isDirectory() && !f.getName().endsWith("_tmp")) {
                    File t = new File(f, "description.json");
                    if (t.exists()) {
                        mWatchFaces.put(f.getName());
                    }
                }
            }
        }

        // Wearable API client whose callbacks only log; connect() returns before the connection is
        // made, so getNodes may run before it is connected.
        mGoogleAPIClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        mLog.d("EditorView", "onConnected: " + connectionHint);

                    }
                    @Override
                    public void onConnectionSuspended(int cause) {
                        mLog.d("EditorView", "onConnectionSuspended: " + cause);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        mLog.d("EditorView", "onConnectionFailed: " + result);
                    }
                })
                .addApi(Wearable.API)
                .build();

        mGoogleAPIClient.connect();

        // Worked example: a maxMemory of 64 MB is 65536 KB, giving a cacheSize of 8192. Because
        // sizeOf counts kilobytes, a 400x400 ARGB_8888 preview (640000 bytes, 625 KB) lets about
        // 13 previews stay cached.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        mWatchFaceBitmaps = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };

        // No sizeOf override here, so this cache counts entries: the same 8192 becomes a limit of
        // 8192 palettes, not kilobytes.
        mWatchFaceColors = new LruCache<Integer, Palette>(cacheSize);
    }

    /**
     * Keeps the first bitmap stored for an id and ignores later ones; the worker tasks call put
     * directly instead, which replaces.
     */
    public void addBitmapToMemoryCache(Integer id, Bitmap bitmap) {
        if (getBitmapFromMemCache(id) == null) {
            mWatchFaceBitmaps.put(id, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(Integer id) {
        return mWatchFaceBitmaps.get(id);
    }

    /**
     * Same first-wins rule as the bitmap cache.
     */
    public void addPaletteToMemoryCache(Integer id, Palette bitmap) {
        if (getPaletteFromMemCache(id) == null) {
            mWatchFaceColors.put(id, bitmap);
        }
    }

    public Palette getPaletteFromMemCache(Integer id) {
        return mWatchFaceColors.get(id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position serves as cache key, view tag and the value passed to the listener.
        final LegacyWatchFaceData object = mWatchFaceData.get(position);
        final int id = position;

        // Rows are recycled; inflating new ones needs getContext to be an Activity for this cast.
        if (convertView == null) {
            final LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(mLayoutViewResourceId, parent, false);
        }

        SquareImageView mWatchFaceArt = (SquareImageView) convertView.findViewById(R.id.watchface_art);
        final TextView mWatchFaceTitle = (TextView) convertView.findViewById(R.id.watchface_title);
        final LinearLayout mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);

        // Reset to the placeholder and tag with the position before any async work, so a recycled
        // view does not keep the previous row's image and a late task for another position can see
        // that the view is no longer its own.
        mWatchFaceArt.setImageResource(R.drawable.solid_blue);
        mWatchFaceArt.setTag(id);

        Bitmap bitmap = getBitmapFromMemCache(id);
        if (bitmap != null){
            mWatchFaceArt.setImageBitmap(bitmap);
        } else {
            // Cache miss: decode in the background; the task only applies its result if the view's
            // tag still equals this position.
            BitmapWorkerTask task = new BitmapWorkerTask(id, mWatchFaceBitmaps, mWatchFaceColors, mWatchFaceArt, mainLayout, mWatchFaceTitle, getContext().getResources());
            task.execute(object.getPreviewFile().getAbsolutePath());
        }

        // Until a palette exists for this position the row uses standard_700; PaletteWorkerTask
        // replaces it once the colors are ready.
        Palette mPalette = getPaletteFromMemCache(id);

        if (mPalette != null){
            mainLayout.setBackgroundColor(mWatchFaceColors.get(id).getDarkVibrantSwatch().getRgb());
        } else {
            mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.standard_700));
        }

        ImageView mMenu = ((ImageView) convertView.findViewById(R.id.three_dot_menu));

        // A new listener is attached on each bind so it captures this row's object and position.
        mMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                mLog.d("", object.getName() + " -- " + ((TextView) ((View) view.getParent()).findViewById(R.id.watchface_title)).getText());
                PopupMenu popup = new PopupMenu(mContext, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Duplicate: compress the face into Facer/<name>.zip, then unpack that
                            // archive into a new folder named by a random UUID; the toast and
                            // listener run only after unpacking completes.
                            case R.id.action_duplicate:

                                new Compress(object, new Compress.OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        final String dupID = UUID.randomUUID().toString();
                                        new UnCompress(Environment.getExternalStorageDirectory() + "/Facer/" + dupID + "/", Environment.getExternalStorageDirectory() + "/Facer/" + object.getName() + ".zip", new UnCompress.OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                Toast.makeText(mContext, mContext.getString(R.string.duplicated), Toast.LENGTH_LONG).show();
                                                mListener.onDuplicate(id);

                                                // A LegacyWatchFaceData for the new folder gets the
                                                // source face as parent and its own UUID as id.
                                                LegacyWatchFaceData temp = new LegacyWatchFaceData(dupID);
                                                temp.setParentId(object.getID());
                                                temp.setId(dupID);
                                                temp.removeParseID();
                                            }

                                            @Override
                                            public void onError() {

                                            }
                                        }).unzip();

                                    }
                                });
                                break;
                            // Rename: the dialog is prefilled with the current name; OK stores the
                            // new name, reloads the object and updates this row's title directly.
                            case R.id.action_rename:
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        mContext);
                                builder.setTitle(R.string.watchface_name);
                                final EditText input = new EditText(mContext);
                                input.setText(object.getName());
                                input.setInputType(InputType.TYPE_CLASS_TEXT);
                                builder.setView(input);
                                builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {

                                                object.setName(input.getText().toString());
                                                object.reload();
                                                mWatchFaceTitle.setText(object.getName());

                                            }
                                        });

                                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                                // show() throws BadTokenException when the window token is not
                                // valid; the trace is printed and no dialog appears.
                                try { builder.show(); } catch (WindowManager.BadTokenException e) { e.printStackTrace(); }
                                break;
                            // Delete: files first, then the list entry by index (id is an int, so
                            // remove(int) is chosen, not remove(Object)). Every later position
                            // shifts down by one, so both position-keyed caches are cleared before
                            // the listener is told.
                            case R.id.action_delete:
                                object.delete();
                                mWatchFaceData.remove(id);
                                mWatchFaceBitmaps.evictAll();
                                mWatchFaceColors.evictAll();
                                mListener.onDelete(id);
                                break;
                            // Export: compresses the face with the extra true flag and shows a
                            // toast once compression completes.
                            case R.id.action_export:

                                if (object.getIsBeta()) {
                                }

                                new Compress(object, new Compress.OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        Toast.makeText(mContext, mContext.getString(R.string.exported), Toast.LENGTH_LONG).show();
                                    }
                                },true);

                                break;

                            // Customize: copies the face folder to Facer/<uuid> and opens
                            // EditorView on the copy with editNow set; if the copy throws
                            // IOException only the trace is printed and the editor is not opened.
                            case R.id.customize:

                                final String dupID = UUID.randomUUID().toString();

                                try {
                                    new WriteFile().copyDirectory(new File(object.getWatchFaceDir().toString()), new File(Environment.getExternalStorageDirectory(), "/Facer/" + dupID));

                                    LegacyWatchFaceData temp = new LegacyWatchFaceData(dupID);
                                    temp.setId(dupID);
                                    temp.setParentId(object.getID());

                                    Toast.makeText(mContext, mContext.getString(R.string.copied_to_faces), Toast.LENGTH_LONG).show();

                                    Intent intent = new Intent(mContext, EditorView.class);
                                    intent.putExtra("id", dupID);

                                    intent.putExtra("editNow", true);
                                    mContext.startActivity(intent);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Unknown items are reported as unhandled so the menu can pass them
                            // on.
                            default:
                                return false;
                        }
                        return true;
                    }
                });

                // Featured cards get their own menu; otherwise canExport picks the menu with or
                // without export.
                if (isFeatured) {
                    popup.inflate(R.menu.featured_menu);
                } else {
                    if (object.canExport()) {
                        popup.inflate(R.menu.cards_menu);
                    } else {
                        popup.inflate(R.menu.cards_menu_no_export);
                    }
                }

                popup.show();

                }

            });

        mWatchFaceTitle.setText(object.getName());

        return convertView;
    }

    /**
     * Blocks on await() until the connected-node list arrives, so it must run off the main thread;
     * the nodes are gathered into a new ArrayList.
     */
    private List<Node> getNodes() {
        List<Node> nodes = new ArrayList<Node>();
        NodeApi.GetConnectedNodesResult rawNodes =
                Wearable.NodeApi.getConnectedNodes(mGoogleAPIClient).await();
        for (Node node : rawNodes.getNodes()) {
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * Decodes one preview off the main thread, then on the main thread shows it, caches it by
     * position and starts PaletteWorkerTask on it. Views are held weakly so a scrolled-away row
     * can be collected while the task runs.
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<LinearLayout> mainLayoutReference;
        private final LruCache<Integer, Bitmap> mBitmaps;
        private final LruCache<Integer, Palette> mPalettes;
        private final WeakReference<TextView> mainViewText;
        private final Resources res;
        /**
         * Path of the preview file, set when decoding starts.
         */
        private String data = null;
        private final int id;

        public BitmapWorkerTask(int id, LruCache<Integer, Bitmap> mBitmaps, LruCache<Integer, Palette> mColors, ImageView imageView, LinearLayout mainLayout, TextView titleText, Resources res) {
            // Use a WeakReference to ensure the ImageView can be garbage collected
            imageViewReference = new WeakReference<ImageView>(imageView);
            mainLayoutReference = new WeakReference<LinearLayout>(mainLayout);
            mainViewText = new WeakReference<TextView>(titleText);
            this.res = res;
            this.mBitmaps = mBitmaps;
            this.mPalettes = mColors;
            this.id = id;
        }

        // Decode image in background.
        @Override
        protected Bitmap doInBackground(String... params) {
            // Running out of memory is caught and yields null, as does decodeFile on a file it
            // can't read; either way onPostExecute shows the default preview.
            data = params[0];
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(data);
            } catch (OutOfMemoryError e) {
            }
            return bitmap;
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            final ImageView imageView = imageViewReference.get();
            // Does nothing if the view was collected or rebound to another position, since getView
            // retags it on each bind.
            if (imageView != null && Integer.valueOf(id).equals(imageView.getTag())) {

                if (bitmap == null) {
                    try {
                        // The watch_device preference is stored as a string and defaults to "1".
                        // Values 3, 4 and 7 choose the circular preview and any other value the
                        // square one, so the default "1" gives square.
                        int watch_type = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(mContext).getString("watch_device", "1"));

                        Bitmap src = null;

                        // Fall back to the default preview matching the watch shape
                        switch (watch_type) {
                            case 3:
                            case 4:
                            case 7:
                                src = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.facer_preview_circular);
                                break;
                            default:
                                src = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.facer_preview_square);
                                break;
                        }

                        imageView.setImageBitmap(src);
                        // The fallback is cached under this position too, so later binds of this
                        // position don't retry the file.
                        mBitmaps.put(id, src);

                        // Colors are taken from whichever bitmap is shown, here the fallback
                        // preview.
                        new PaletteWorkerTask(id, mPalettes, mainLayoutReference, mainViewText, res).execute(src);

                    }catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                } else {
                    imageView.setImageBitmap(bitmap);
                    mBitmaps.put(id, bitmap);

                    new PaletteWorkerTask(id, mPalettes, mainLayoutReference, mainViewText, res).execute(bitmap);
                }
            }
        }
    }

    /**
     * Extracts a Palette from a row's bitmap off the main thread and tints the row with its dark
     * vibrant swatch. Only palettes that have that swatch are cached; a row without one keeps
     * standard_700.
     */
    class PaletteWorkerTask extends AsyncTask<Bitmap, Void, Palette> {
        private final WeakReference<LinearLayout> imageViewReference;
        private final LruCache<Integer, Palette> mPalettes;
        private final WeakReference<TextView> mainViewText;
        private final Resources res;
        private final int id;

        /**
         * Reuses BitmapWorkerTask's weak references rather than wrapping the views again.
         */
        public PaletteWorkerTask(int id, LruCache<Integer, Palette> mPalettes, WeakReference<LinearLayout> mainBackground, WeakReference<TextView> mainText, Resources res) {
            imageViewReference = mainBackground;
            mainViewText = mainText;
            this.res = res;
            this.id = id;
            this.mPalettes = mPalettes;
        }

        // Generate palette in background.
        @Override
        protected Palette doInBackground(Bitmap... params) {
            Palette palette = null;

            try {
                // Running out of memory is caught and yields a null palette, handled below as
                // having no palette.
                palette = Palette.generate(params[0]);
            } catch (OutOfMemoryError e) {
            }

            return palette;
        }

        // Once complete, see if the layout is still around and set its background color.
        @Override
        protected void onPostExecute(Palette bitmap) {
            // With a palette and both views alive, the swatch color is applied and the palette
            // cached; no swatch gives standard_700 without caching. If only the layout survives it
            // gets standard_700.
            if (imageViewReference != null && bitmap != null) {
                final LinearLayout mainLayout = imageViewReference.get();
                final TextView mainText = mainViewText.get();
                if (mainLayout != null && mainText != null) {
                    if (bitmap.getDarkVibrantSwatch() != null) {

                        mainLayout.setBackgroundColor(bitmap.getDarkVibrantSwatch().getRgb());

                        mPalettes.put(id, bitmap);

                    } else {
                        mainLayout.setBackgroundColor(res.getColor(R.color.standard_700));
                    }
                } else if (mainLayout != null) {
                    mainLayout.setBackgroundColor(res.getColor(R.color.standard_700));
                }
            } else {
                // No palette was produced, so the layout falls back to standard_700.
                if (imageViewReference != null) {
                final LinearLayout mainLayout = imageViewReference.get();
                mainLayout.setBackgroundColor(res.getColor(R.color.standard_700));
                }
            }
        }
    }

}
