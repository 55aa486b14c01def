/*
 * Builds a help screen listing three expandable items, for tags, conditionals and math, each made
 * from string resources. The row height comes from a dimension resource, and all items start
 * expanded. The tags and conditionals items carry a button whose listener opens TagLists or
 * ConditionalExamples, while the math item has no button. A "Help View" screen hit goes to the app
 * analytics tracker on each creation, and the up arrow behaves like back.
 */
package com.ralvevan.facerrel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.help.ExpandableListItem;
import com.ralvevan.facerrel.help.ExpandingListView;
import com.ralvevan.facerrel.ui.adapters.CustomArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc - Shows help topics on tags, conditionals and math
 */
public class HelpActivity extends AppActivity {

    /**
     * Assigned in onCreate only after setContentView, which it needs because findViewById searches
     * the inflated layout.
     */
    private ExpandingListView mListView;
    /**
     * Context for the activity
     */
    private Context mContext;
    /**
     * The 48 is overwritten in onCreate with the pixel size of help_item_height before any item is
     * built, so no item ever receives 48.
     */
    private int CELL_DEFAULT_HEIGHT = 48;

    /**
     * The up arrow closes this screen through onBackPressed, and super is still called for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set our analytics
        final Tracker aTracker = getApp().getTracker(App.TrackerName.APP_TRACKER);
        // The screen name is set before the hit is sent so that this view hit is recorded under
        // "Help View".
        aTracker.setScreenName("Help View");
        aTracker.send(new HitBuilders.AppViewBuilder().build());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.help);
        setContentView(R.layout.activity_halp);

        // Converts the dimension to pixels for the current device density, and each
        // ExpandableListItem below receives this value as its cell height.
        CELL_DEFAULT_HEIGHT = getResources().getDimensionPixelSize(R.dimen.help_item_height);
        mContext = this;

        View.OnClickListener mExampleList = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, TagExamples.class);
                startActivity(i);
            }
        };

        // Passed to the tags item below, so its button starts TagLists from this activity's
        // context.
        View.OnClickListener mTagList = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, TagLists.class);
                startActivity(i);
            }
        };

        View.OnClickListener mMathExamples = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, MathExamples.class);
                startActivity(i);
            }
        };

        View.OnClickListener mConditionExamples = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, ConditionalExamples.class);
                startActivity(i);
            }
        };

        // The six-argument form takes resources, cell height, title, body text, button label and
        // the listener that the button triggers.
        ExpandableListItem mTagsHelp = new ExpandableListItem(getResources(),
                CELL_DEFAULT_HEIGHT,
                R.string.help_tags_title,
                R.string.help_tags_text,
                R.string.help_tags_button_title,
                mTagList);
        // Uses the four-argument form, which takes no button label or listener, so this item
        // offers no navigation.
        ExpandableListItem mMathHelp = new ExpandableListItem(getResources(),
                CELL_DEFAULT_HEIGHT,
                R.string.help_math_title,
                R.string.help_math_text);
        ExpandableListItem mConditionalsHelp = new ExpandableListItem(getResources(),
                CELL_DEFAULT_HEIGHT,
                R.string.help_conditional_title,
                R.string.help_conditional_text,
                R.string.help_example_button_title,
                mConditionExamples);
        // All three items start expanded, so their text shows without a tap.
        mTagsHelp.setExpanded(true);
        mConditionalsHelp.setExpanded(true);
        mMathHelp.setExpanded(true);

        // List order sets display order: tags, conditionals, then math, which differs from the
        // order the items were constructed in.
        List<ExpandableListItem> mData = new ArrayList<ExpandableListItem>();
        mData.add(mTagsHelp);
        mData.add(mConditionalsHelp);
        mData.add(mMathHelp);

        CustomArrayAdapter adapterMain = new CustomArrayAdapter(
                HelpActivity.this,
                R.layout.help_list_view_item, mData);

        // This lookup depends on setContentView having run first, since otherwise findViewById
        // would return null and setAdapter would fail.
        mListView = (ExpandingListView) findViewById(R.id.list_main);
        mListView.setAdapter(adapterMain);

    }
}
