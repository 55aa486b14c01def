package com.ralvevan.facerrel.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.adapters.TagArrayAdapter;
import com.ralvevan.facerrel.utils.TagList;

/** The tag table of the text help (HelpActivity's tags button). */
public class TagLists extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.help_tags_title);
        setContentView(R.layout.activity_tag_lists);
        ListView list = (ListView) findViewById(R.id.tag_list);
        list.setAdapter(new TagArrayAdapter(this, R.layout.help_tag_view_item, new TagList().get(this)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
