/*
 * Binds ExampleItem entries to rows that each show an image and a text, both taken from the item's
 * resource getters. The constructor keeps the list it also hands to ArrayAdapter. getView reads
 * the item at the row's position from that list and inflates the given layout only when no view is
 * being reused.
 */
package com.ralvevan.facerrel.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.help.examples.ExampleItem;

import java.util.List;

public class ExampleArrayAdapter extends ArrayAdapter<ExampleItem> {

    private List<ExampleItem> mData;
    private int mLayoutViewResourceId;
    private Context mContext;

    public ExampleArrayAdapter(Context context, int layoutViewResourceId, List<ExampleItem> data) {
        super(context, layoutViewResourceId, data);
        this.mContext = context;
        this.mData = data;
        this.mLayoutViewResourceId = layoutViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //Get the data item for this position.
        ExampleItem object = mData.get(position);

        //Inflate the view here.
        if (convertView == null) {
            // The adapter's context must be an Activity for this cast.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(mLayoutViewResourceId, parent, false);
        }

        //Initialize views within the main layout.
        ImageView mImageView = (ImageView) convertView.findViewById(R.id.example_image);
        TextView mTextView = (TextView) convertView.findViewById(R.id.example_text);

        // Both views are set on every bind, so a reused row never keeps the previous item's image
        // or text.
        mImageView.setImageResource(object.getImageResource());
        mTextView.setText(object.getTextResource());

        return convertView;
    }

}
