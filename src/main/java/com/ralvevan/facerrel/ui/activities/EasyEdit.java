/*
 * Edits a text passed in through the "text" intent extra and shows beside it a live preview
 * produced by TextParser2. Every edit goes through mTextWatcher, which reparses the whole field
 * into the preview. Tapping a row in the tag list appends that tag to the field, and that change
 * then refreshes the preview the same way. Leaving with back or the up arrow returns the current
 * text to the caller under the "result" extra with RESULT_OK.
 */
package com.ralvevan.facerrel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.help.examples.tags.list.TagList;
import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.utils.parser2.text.TextParser2;
import com.ralvevan.facerrel.ui.adapters.TagArrayAdapter;

import java.util.List;

public class EasyEdit extends AppActivity {

    /**
     * Tapping a row appends its tag text to the end of the field, and the resulting change fires
     * mTextWatcher, which updates the preview.
     */
    AdapterView.OnItemClickListener mCopyListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            //Append the tapped tag unless it is a separator row
            if (!mData.get(position).getTag().matches("------")){
                // Because matches() tests the whole string and dashes are literal here, only a tag
                // exactly equal to six dashes is skipped.
                mSampleText.setText(mSampleText.getText().toString() + mData.get(position).getTag());
            }
        }
    };
    /**
     * Only onTextChanged does any work, so mTextParser must already exist before this watcher is
     * attached in onCreate.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The parser gets the full current text, not just the changed range described by
            // start, before and count.
            String tmp = mTextParser.parse(mContext, s.toString());
            mPreviewText.setText(tmp);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    /**
     * Context
     */
    private Context mContext;
    /**
     * Text Parser
     */
    private TextParser2 mTextParser;
    /**
     * SampleText edit text field
     */
    private EditText mSampleText;
    /**
     * Text preview field
     */
    private EditText mPreviewText;
    /**
     * Tag Data
     */
    private List<TagList> mData;
    /**
     * List view of Tags
     */
    private ListView mMainView;
    /**
     * Resources
     */
    private Resources res;

    /**
     * setResult must come before super.onBackPressed(), which finishes the activity; after that
     * the result would not reach the caller.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", mSampleText.getText().toString());
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
        // Applied right after finishing, these animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easyedit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mContext = this;
        res = getResources();
        mTextParser = new TextParser2(mContext, res);
        mMainView = (ListView) findViewById(R.id.tag_list);
        mPreviewText = (EditText) findViewById(R.id.text_preview);
        mSampleText = (EditText) findViewById(R.id.text_field);
        // The listener is attached only after this setText, so this call triggers no parse, and
        // the next line computes the first preview explicitly.
        mSampleText.setText(getIntent().getStringExtra("text"));
        mPreviewText.setText(mTextParser.parse(mContext, getIntent().getStringExtra("text")));
        // Puts the cursor after the last character so typing and appended tags continue at the
        // end.
        mSampleText.setSelection(mSampleText.length());
        mSampleText.addTextChangedListener(mTextWatcher);
        // Rows come from com.ralvevan.facerrel.utils.TagList, which is a different class from the
        // imported TagList element type.
        mData = new com.ralvevan.facerrel.utils.TagList().get(this);
        TagArrayAdapter mTagAdapter = new TagArrayAdapter(
                EasyEdit.this,
                R.layout.help_tag_view_item, mData);

        mMainView = (ListView) findViewById(R.id.tag_list);
        mMainView.setAdapter(mTagAdapter);
        mMainView.setOnItemClickListener(mCopyListener);
    }

    /**
     * The up arrow goes through onBackPressed, so the edited text is returned the same way as with
     * back.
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
}
