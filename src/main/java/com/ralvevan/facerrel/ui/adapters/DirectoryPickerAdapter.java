/*
 * Shows files and folders for a picker, choosing an icon and a label for each row. getView tests
 * each File in a fixed order: watch-face archive, directory in the first row, any other directory,
 * a name ending in "ttf", then anything else. checkIsWatchFace and getWatchFaceName each open the
 * file as a zip and look for an entry named description.json, ignoring case. Both release the
 * archive through closeZip in a finally block, and getWatchFaceName reads that entry's JSON title
 * to label the row.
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectoryPickerAdapter extends ArrayAdapter<File> {

    /**
     * The same list handed to the super constructor; getView reads rows from it by position.
     */
    private ArrayList<File> mData;
    private int mLayoutViewResourceId;

    public DirectoryPickerAdapter(Context context, int layoutViewResourceId, ArrayList<File> data) {
        super(context, layoutViewResourceId, data);
        this.mData = data;
        this.mLayoutViewResourceId = layoutViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //Get the data item for this position.
        File object = mData.get(position);

        //Inflate the view here.
        if (convertView == null) {
            // The adapter's context must be an Activity for this cast.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(mLayoutViewResourceId, parent, false);
        }

        //Initialize views within the main layout.
        ImageView mImageView = (ImageView) convertView.findViewById(R.id.icon);
        TextView mTextView = (TextView) convertView.findViewById(R.id.text);

        try {

            //PreProcess watch faces
            if(checkIsWatchFace(object)) {
                mImageView.setBackgroundResource(R.drawable.ic_access_time_grey600_48dp);
                mTextView.setText(getWatchFaceName(object));

                //Check for directory.
            } else if (object.isDirectory() && position == 0) {
                mImageView.setBackgroundResource(R.drawable.ic_folder_grey600_48dp);
                mTextView.setText("...");

            } else if (object.isDirectory()) {
                mImageView.setBackgroundResource(R.drawable.ic_folder_grey600_48dp);
                mTextView.setText(object.getName());
            } else if (object.getName().endsWith("ttf")) {
                mImageView.setBackgroundResource(R.drawable.ic_text_format_grey600_48dp);
                mTextView.setText(object.getName());
            } else {
                mImageView.setBackgroundResource(R.drawable.ic_do_not_disturb_grey600_48dp);
                mTextView.setText(object.getName());
            }
        } catch(OutOfMemoryError e) {
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Returns true only for names ending in .zip or .face whose archive has a description.json
     * entry; an unreadable archive gives false.
     */
    private boolean checkIsWatchFace(File mFile) {
        if(mFile.getName().endsWith(".zip") || mFile.getName().endsWith(".face")) {
            ZipFile mZip = null;
            try {
                mZip = new ZipFile(mFile);

                Enumeration<? extends ZipEntry> e = mZip.entries();

                while(e.hasMoreElements()) {
                    ZipEntry entry = e.nextElement();
                    if(entry.getName().equalsIgnoreCase("description.json")) {
                        // Returning from inside try still runs the finally block, so the zip is
                        // closed on this path too.
                        return true;
                    }
                }
            } catch(IOException e) {
                return false;
            } finally {
                closeZip(mZip);
            }
        } else if(mFile.getName().endsWith(".watch")) {

        }

        return false;
    }

    private String getWatchFaceName(File mFile) {
        // Returned unchanged if the archive cannot be opened, holds no description.json, or its
        // JSON has no title.
        String temp = "Unknown";
        ZipFile mZip = null;
        try {
            mZip = new ZipFile(mFile);

            Enumeration<? extends ZipEntry> e = mZip.entries();

            while(e.hasMoreElements()) {
                ZipEntry entry = e.nextElement();
                if(entry.getName().equalsIgnoreCase("description.json")) {
                    InputStream is = mZip.getInputStream(entry);
                    InputStreamReader isr = new InputStreamReader(is);

                    String s = "";
                    char[] buffer = new char[1024];
                    int index;
                    // Reads the entry in chunks of up to 1024 chars until read returns -1,
                    // appending each chunk to s.
                    while((index = isr.read(buffer, 0, buffer.length)) != -1) {
                        s += new String(buffer, 0, index);
                    }
                    isr.close();

                    JSONObject mTempJSON = new JSONObject(s);

                    // A title of Classic gives "\"Classic\" WatchFace"; if several entries match,
                    // the last one read sets the label.
                    temp = "\"" + mTempJSON.getString("title") + "\" WatchFace";
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
        } catch(JSONException e) {
            e.printStackTrace();
        } finally {
            closeZip(mZip);
        }

        return temp;
    }

    /**
     * Accepts null so the finally blocks can call it when the ZipFile constructor threw.
     */
    private void closeZip(ZipFile mZip) {
        if(mZip != null) {
            try {
                mZip.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

}
