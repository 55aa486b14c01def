/*
 * Rows are recycled, so each bind resets every property: height, texts, button and container
 * visibility. A reused view would otherwise keep the previous item's state.
 */
package com.ralvevan.facerrel.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.help.ExpandableListItem;

import java.util.List;

/**
 * Each row shows an ExpandableListItem: its title, and when expanded its text and its button.
 */
public class CustomArrayAdapter extends ArrayAdapter<ExpandableListItem> {

    private final List<ExpandableListItem> mData;
    private final int mLayoutViewResourceId;

    public CustomArrayAdapter(Context context, int layoutViewResourceId, List<ExpandableListItem> data) {
        super(context, layoutViewResourceId, data);
        this.mData = data;
        this.mLayoutViewResourceId = layoutViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpandableListItem object = mData.get(position);
        if (convertView == null) {
            // The adapter's context must be an Activity, since its inflater is taken through a
            // cast.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(mLayoutViewResourceId, parent, false);
        }
        // Collapsed rows get a fixed height equal to the item's collapsed height, and expanded
        // rows wrap their content. The minimum height keeps an expanded row no shorter than its
        // collapsed size.
        convertView.setMinimumHeight(object.getCollapsedHeight());
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                object.isExpanded() ? AbsListView.LayoutParams.WRAP_CONTENT : object.getCollapsedHeight()));

        ((TextView) convertView.findViewById(R.id.help_title)).setText(object.getTitle());
        ((TextView) convertView.findViewById(R.id.help_text)).setText(object.getText());
        Button button = (Button) convertView.findViewById(R.id.help_button);
        if (object.hasButton()) {
            button.setVisibility(View.VISIBLE);
            button.setText(object.getButtonText());
            button.setOnClickListener(object.getButtonClickListener());
        } else {
            // The button is set to GONE explicitly because a recycled view may have shown one.
            button.setVisibility(View.GONE);
        }
        // The container holds the text and button, so a collapsed row shows only its title.
        convertView.findViewById(R.id.container).setVisibility(object.isExpanded() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
