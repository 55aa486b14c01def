/*
 * Supplies auto-complete rows that show each tag, what TextParser2 turns it into, and its
 * position. getView reuses or inflates a simple list item and fills its text1 with "tag (parsed)
 * [position]", for example "#DWFH# (105) [0]".
 */
package com.ralvevan.facerrel.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvevan.facerrel.lib.utils.parser2.text.TextParser2;

public class AutoCompleteAdapter extends ArrayAdapter<String> {

    private String[] mDataFeed;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * context passed in.
     */
    private TextParser2 mTextParser = new TextParser2(getContext(), getContext().getResources());

    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId,
                               String[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.mDataFeed = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflating through getLayoutInflater needs the adapter's context to be an Activity.
        if (convertView == null) {
            // Inflate a layout for the drop down items.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        //Get the data for this item.
        String data = getItem(position);

        // Parsing runs on every row bind, so each row shows the parser's output at the moment it
        // is drawn.
        String parsed = mTextParser.parse(getContext(), data);

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(data + " (" + parsed + ") [" + position + "]");

        return convertView;
    }

}
