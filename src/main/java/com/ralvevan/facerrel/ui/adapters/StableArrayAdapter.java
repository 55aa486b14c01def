/*
 * Shows a watch face's layers, held as a list of JSONObjects, as rows in a list view and keeps a
 * LegacyWatchFaceData copy of them in step. Each mutator (insert, set, remove) edits the shared
 * list, calls notifyDataSetChanged, then writes the whole list back through getNewJSON, which
 * renumbers every layer's "id" to its position. getView picks the row's icon, accent colour, label
 * and text previews from the layer's "type" field, loading image layers from the watch face's
 * image directory. setWatchFaceID must be called before any mutator or getView, because
 * mWatchFaceData is only created there.
 */
package com.ralvevan.facerrel.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.utils.files.ReadFile;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.lib.utils.parser2.text.TextParser2;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StableArrayAdapter extends ArrayAdapter<JSONObject> {

    final int INVALID_ID = -1;
    /**
     * The same list instance passed to the superclass, so edits made here are what getItem and
     * getCount return after notifyDataSetChanged.
     */
    List<JSONObject> mIdMap;
    private ReadFile mReadFile;
    private LegacyWatchFaceData mWatchFaceData;
    private Resources res;
    private TextParser2 mTextParser;
    private LayoutInflater mInflater;
    private boolean mIsProtected;
    private int mResource;

    public StableArrayAdapter(Context context, int textViewResourceId,
                              List<JSONObject> objects) {

        super(context, textViewResourceId, objects);
        res = getContext().getResources();
        mReadFile = new ReadFile();
        mIsProtected = false;
        // Inflated as the whole row layout, which must contain the text, text_parsed,
        // text_not_parsed, image and layer_color views that getView looks up.
        mResource = textViewResourceId;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTextParser = new TextParser2(getContext(), getContext().getResources());
        mIdMap = objects;
    }

    public void setProtected(boolean mIsProtected) {
        this.mIsProtected = mIsProtected;
    }

    /**
     * Creates the target that every mutator writes to and that getView reads image paths and
     * protection from; until this runs, mWatchFaceData is null.
     */
    public void setWatchFaceID(String mId) {
        this.mWatchFaceData = new LegacyWatchFaceData(mId);
    }

    /**
     * List.add shifts the layer at index and all later ones down by one, and throws
     * IndexOutOfBoundsException when index is negative or greater than size; the saved JSON then
     * carries the new ids.
     */
    @Override
    public void insert(JSONObject object, int index) {
        mIdMap.add(index, object);
        this.notifyDataSetChanged();
        mWatchFaceData.setWatchFaceJSON(getNewJSON());

    }


    /**
     * Appends at the end, so the new layer's id becomes the old size once getNewJSON renumbers.
     */
    public void insert(JSONObject object) {
        mIdMap.add(object);
        this.notifyDataSetChanged();
        mWatchFaceData.setWatchFaceJSON(getNewJSON());

    }

    /**
     * Replaces the layer at id when it exists, otherwise inserts at id, which must then equal
     * size. Example: with 3 layers, set(1, e) replaces the second and set(3, e) adds a fourth.
     */
    public void set(Integer id, JSONObject e) {

        if (id < mIdMap.size()) {
            mIdMap.set(id, e);
        } else {
            mIdMap.add(id, e);
        }
        this.notifyDataSetChanged();
        mWatchFaceData.setWatchFaceJSON(getNewJSON());

    }

    public int size() {
        return mIdMap.size();
    }

    @Override
    public void remove(JSONObject object) {

        mIdMap.remove(object);
        this.notifyDataSetChanged();
        mWatchFaceData.setWatchFaceJSON(getNewJSON());

    }

    /**
     * Indices outside 0..size-1 are ignored, with no notify and no save. intValue() selects
     * List.remove(int), which removes by position; passing the Integer itself would resolve to
     * remove(Object) and search for an equal element instead.
     */
    public void remove(Integer index) {
        if (index < mIdMap.size() && index >= 0) {
            mIdMap.remove(index.intValue());
            this.notifyDataSetChanged();
            mWatchFaceData.setWatchFaceJSON(getNewJSON());

        }

    }

    /**
     * Writes each layer's position into its own "id" key, changing the list's JSONObjects in
     * place, and collects them in list order. Example: after removing the middle layer of three,
     * the former third layer gets id 1. If put throws, the error is printed and the object is
     * still added.
     */
    public JSONArray getNewJSON() {
        JSONArray temp = new JSONArray();
        for (int i = 0; i < mIdMap.size(); ++i) {
            JSONObject tempObj = mIdMap.get(i);
            try {
                tempObj.put("id", i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            temp.put(tempObj);
        }
        return temp;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list view supplies one; inflating with attachToRoot
        // false leaves attaching to the list view.
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(mResource, parent, false);
        }
        TextView text = null;
        TextView text_parsed = null;
        TextView text_non_parsed = null;
        ImageView image = null;
        View layer_color = null;


        // A view under one of these ids of an incompatible class fails the cast and is reported as
        // IllegalStateException.
        try {
            text = (TextView) view.findViewById(R.id.text);
            text_parsed = (TextView) view.findViewById(R.id.text_parsed);
            text_non_parsed = (TextView) view.findViewById(R.id.text_not_parsed);
            image = (ImageView) view.findViewById(R.id.image);
            layer_color = view.findViewById(R.id.layer_color);
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        JSONObject item = getItem(position);

        // Items without a "type", or with a type not handled below, leave a recycled row showing
        // whatever the previous item set on it.
        if (item.has("type")) {
            try {
                // String.matches must match the whole string, so "image" does not match
                // "dynamic_image" and each type reaches only its own branch.
                if (item.getString("type").matches("image")) {

                    // Without a "hash", the placeholder is shown first and the lookup below still
                    // runs for a file named "blank", replacing the placeholder only if that file
                    // loads.
                    String extra = "blank";
                    if (item.has("hash")) {
                        extra = item.getString("hash");
                    } else {
                        image.setImageResource(R.drawable.ic_image_grey600_48dp);
                    }

                    text_parsed.setVisibility(View.GONE);
                    text_non_parsed.setVisibility(View.GONE);
                    layer_color.setBackgroundColor(Color.parseColor("#8BC34A"));
                    // Protected faces store each image file Base64-encoded, so the bytes are
                    // Base64-decoded before being decoded as a bitmap; a read failure falls back
                    // to the placeholder.
                    if (mWatchFaceData.isProtected()) {
                        try {
                            byte[] bitmap_data = mReadFile.readFileToBytes(new File(mWatchFaceData.getWatchFaceImageDir().getPath(), extra));
                            byte[] converted_data = Base64.decode(bitmap_data, Base64.DEFAULT);
                            Bitmap mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);
                            image.setImageBitmap(mTemp);
                        } catch (IOException e) {
                            e.printStackTrace();
                            image.setImageResource(R.drawable.ic_image_grey600_48dp);
                        }

                    } else {
                        if (extra != null) {
                            // decodeFile returns null when the file is missing or cannot be
                            // decoded, which shows the placeholder.
                            Bitmap mIcon = BitmapFactory.decodeFile(mWatchFaceData.getWatchFaceImageDir().getPath() + "/" + extra);
                            if (mIcon != null) {
                                image.setImageBitmap(mIcon);
                            } else {
                                image.setImageResource(R.drawable.ic_image_grey600_48dp);
                            }
                        } else {
                            image.setImageResource(R.drawable.ic_image_grey600_48dp);
                        }
                    }
                    // The layer's own "name" wins; an absent or empty name falls back to the
                    // localized label for the layer type.
                    String mHumanFriendly = res.getString(R.string.layer_type_image);
                    if (item.has("name")) {
                        if (item.getString("name").length() != 0) {
                            try {
                                text.setText(item.getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            text.setText(mHumanFriendly);
                        }
                    } else {
                        text.setText(mHumanFriendly);
                    }

                } else if (item.getString("type").matches("dynamic_image")) {
                    // Same flow as image layers, but keyed by "hash_square", with its own
                    // placeholder and accent colour.
                    String extra = "blank";
                    if (item.has("hash_square")) {
                        extra = item.getString("hash_square");
                    } else {
                        image.setImageResource(R.drawable.unified_image);
                    }

                    text_parsed.setVisibility(View.GONE);
                    text_non_parsed.setVisibility(View.GONE);
                    layer_color.setBackgroundColor(Color.parseColor("#4CAF50"));
                    if (mWatchFaceData.isProtected()) {
                        try {
                            byte[] bitmap_data = mReadFile.readFileToBytes(new File(mWatchFaceData.getWatchFaceImageDir().getPath(), extra));
                            byte[] converted_data = Base64.decode(bitmap_data, Base64.DEFAULT);
                            Bitmap mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);
                            image.setImageBitmap(mTemp);
                        } catch (IOException e) {
                            e.printStackTrace();
                            image.setImageResource(R.drawable.unified_image);
                        }

                    } else {
                        if (extra != null) {
                            Bitmap mIcon = BitmapFactory.decodeFile(mWatchFaceData.getWatchFaceImageDir().getPath() + "/" + extra);
                            if (mIcon != null) {
                                image.setImageBitmap(mIcon);
                            } else {
                                image.setImageResource(R.drawable.unified_image);
                            }
                        } else {
                            image.setImageResource(R.drawable.unified_image);
                        }
                    }
                    String mHumanFriendly = res.getString(R.string.layer_type_dynamic_image);
                    if (item.has("name")) {
                        if (item.getString("name").length() != 0) {
                            try {
                                text.setText(item.getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            text.setText(mHumanFriendly);
                        }
                    } else {
                        text.setText(mHumanFriendly);
                    }

                } else if (item.getString("type").matches("text")) {
                    // text_parsed shows the template as rendered by TextParser2 and
                    // text_non_parsed shows the raw template; a missing "text" is previewed as
                    // "blank".
                    String extra = "blank";
                    if (item.has("text")) {
                        extra = item.getString("text");
                    }
                    text_parsed.setVisibility(View.VISIBLE);
                    text_non_parsed.setVisibility(View.VISIBLE);
                    text_parsed.setText(mTextParser.parse(getContext(), extra));
                    text_non_parsed.setText(extra);
                    layer_color.setBackgroundColor(Color.parseColor("#E91E63"));
                    String mHumanFriendly = res.getString(R.string.layer_type_text);
                    image.setImageResource(R.drawable.ic_text_format_grey600_48dp);
                    if (item.has("name")) {
                        if (item.getString("name").length() != 0) {
                            try {
                                text.setText(item.getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            text.setText(mHumanFriendly);
                        }
                    } else {
                        text.setText(mHumanFriendly);
                    }
                } else if (item.getString("type").matches("shape")) {
                    // shape_type 0 to 4 appends the shape's name to the generic label, for example
                    // 2 gives the shape label, a space, then the polygon label; other values keep
                    // only the generic label.
                    String mHumanFriendly = res.getString(R.string.layer_type_shape);
                    if (item.has("shape_type")) {
                        switch (item.getInt("shape_type")) {
                            case 0:
                                mHumanFriendly = res.getString(R.string.layer_type_shape) + " " + res.getString(R.string.shape_type_circle);
                                break;
                            case 1:
                                mHumanFriendly = res.getString(R.string.layer_type_shape) + " " + res.getString(R.string.shape_type_square);
                                break;
                            case 2:
                                mHumanFriendly = res.getString(R.string.layer_type_shape) + " " + res.getString(R.string.shape_type_polygon);
                                break;
                            case 3:
                                mHumanFriendly = res.getString(R.string.layer_type_shape) + " " + res.getString(R.string.shape_type_line);
                                break;
                            case 4:
                                mHumanFriendly = res.getString(R.string.layer_type_shape) + " " + res.getString(R.string.shape_type_triangle);
                                break;

                            default:
                                break;
                        }
                    }

                    text_parsed.setVisibility(View.GONE);
                    text_non_parsed.setVisibility(View.GONE);
                    image.setImageResource(R.drawable.shapes);
                    layer_color.setBackgroundColor(Color.parseColor("#673AB7"));
                    if (item.has("name")) {
                        if (item.getString("name").length() != 0) {
                            try {
                                text.setText(item.getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            text.setText(mHumanFriendly);
                        }
                    } else {
                        text.setText(mHumanFriendly);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return view;
    }
}
