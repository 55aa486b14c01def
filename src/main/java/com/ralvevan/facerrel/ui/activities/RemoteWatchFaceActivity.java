package com.ralvevan.facerrel.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.ralvevan.facerrel.R;
import com.squareup.picasso.Picasso;

/**
 * A face of the app's server, opened from the legacy remote face lists with its object "id": its
 * preview, title and description.
 */
public class RemoteWatchFaceActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_remote_watch_face);

        ParseQuery.getQuery("Watchface").getInBackground(getIntent().getStringExtra("id"), new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject face, ParseException e) {
                if (face == null || e != null || isFinishing()) {
                    return;
                }
                getSupportActionBar().setTitle(face.getString("title"));
                ((TextView) findViewById(R.id.remote_title)).setText(face.getString("title"));
                ((TextView) findViewById(R.id.remote_description)).setText(face.getString("description"));
                ParseFile preview = face.getParseFile("preview");
                if (preview != null && preview.getUrl() != null) {
                    Picasso.get().load(preview.getUrl()).error(R.drawable.facer_preview_square)
                            .into((ImageView) findViewById(R.id.remote_preview));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
