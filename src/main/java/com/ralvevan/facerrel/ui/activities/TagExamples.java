package com.ralvevan.facerrel.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.help.examples.ExampleItem;
import com.ralvevan.facerrel.ui.adapters.ExampleArrayAdapter;

import java.util.Arrays;

/** Examples of tags combined in a text layer (HelpActivity). */
public class TagExamples extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.help_tags_title);
        setContentView(R.layout.activity_help_examples);
        ListView list = (ListView) findViewById(R.id.example_list);
        list.setAdapter(new ExampleArrayAdapter(this, R.layout.help_example_item, Arrays.asList(
                new ExampleItem(R.drawable.help_example, R.string.help_example_tags_1),
                new ExampleItem(R.drawable.help_example, R.string.help_example_tags_2))));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
