package com.ralvevan.facerrel.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.help.examples.tags.list.TagList;

import java.util.List;

/**
 * Each row shows a TagList row: a tag with its description, or (bold) the header or a section
 * marker.
 */
public class TagArrayAdapter extends ArrayAdapter<TagList> {

    private final List<TagList> mData;
    private final int mLayoutViewResourceId;

    public TagArrayAdapter(Context context, int layoutViewResourceId, List<TagList> data) {
        super(context, layoutViewResourceId, data);
        this.mData = data;
        this.mLayoutViewResourceId = layoutViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagList object = mData.get(position);
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(mLayoutViewResourceId, parent, false);
        }
        TextView tag = (TextView) convertView.findViewById(R.id.tag_title);
        TextView description = (TextView) convertView.findViewById(R.id.tag_description);
        tag.setText(object.getTag());
        description.setText(object.getDescription());
        int style = object.isSpecial() ? Typeface.BOLD : Typeface.NORMAL;
        tag.setTypeface(null, style);
        description.setTypeface(null, style);
        return convertView;
    }
}
