/*
 * Shows the rows of a tag reference list: each TagList item's tag, its description, and a preview
 * that is either the item's fixed special text or the tag rendered now by TextParser2. Special
 * non-header rows get a large bold description; all other rows are reset to normal style, because
 * rows are recycled.
 */
package com.ralvevan.facerrel.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.help.examples.tags.list.TagList;
import com.ralvevan.facerrel.lib.utils.parser2.text.TextParser2;

import java.util.List;

public class TagArrayAdapter extends ArrayAdapter<TagList> {

    private Context mContext;
    private List<TagList> mData;
    private int mLayoutViewResourceId;
    private TextParser2 mTextParser;

    public TagArrayAdapter(Context context, int layoutViewResourceId, List<TagList> list) {
        super(context, layoutViewResourceId, list);
        this.mContext = context;
        this.mData = list;
        this.mLayoutViewResourceId = layoutViewResourceId;
        mTextParser = new TextParser2(this.mContext, getContext().getResources());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagList object = mData.get(position);

        if (convertView == null) {
            // The adapter's context must be an Activity, otherwise this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(mLayoutViewResourceId, parent, false);
        }

        TextView mTagText = (TextView) convertView.findViewById(R.id.text);
        TextView mDescriptionText = (TextView) convertView.findViewById(R.id.desc);
        TextView mParsedText = (TextView) convertView.findViewById(R.id.parsed);

        mTagText.setText(object.getTag());
        // Both branches set typeface and size so that a recycled row does not keep the style of a
        // special row. setTextSize takes sp units.
        if (object.isSpecial() && !object.isHeader()) {
            mDescriptionText.setTypeface(null, Typeface.BOLD);
            mDescriptionText.setTextSize(22);
        } else {
            mDescriptionText.setTypeface(null, Typeface.NORMAL);
            mDescriptionText.setTextSize(14);
        }
        mDescriptionText.setText(object.getDescription());

        // Special items show their stored text instead of parsing the tag.
        if (object.isSpecial()) {
            mParsedText.setText(object.getSpecialText());
        } else {
            mParsedText.setText(mTextParser.parse(mContext, object.getTag()));
        }

        return convertView;
    }
}
