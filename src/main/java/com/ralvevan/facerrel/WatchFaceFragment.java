/*
 * A switcher page for one face. newInstance stores the face data and the callback in fields.
 * onCreateView shows the bitmap decoded from the face's preview file and the face's name, and a
 * tap anywhere on the page passes the face's ID and name to onWatchFaceSelected.
 */
package com.ralvevan.facerrel;

import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;

/**
 * One page of the watchface switcher: the face's preview and title; a tap selects the face.
 */
public class WatchFaceFragment extends Fragment {

    /**
     * Both switcher page types report through this interface: this page selects a face and
     * DeleteFaceFragment deletes one.
     */
    public interface Callback {
        void onWatchFaceSelected(String ID, String title);

        void onWatchFaceDeleted(String ID);
    }

    private LegacyWatchFaceData mWatchFaceData;
    private Callback mCallback;

    /**
     * The fields are assigned directly rather than through an arguments Bundle. onCreateView and
     * the tap handler both read them, so the page must be made here with non-null values.
     */
    public static WatchFaceFragment newInstance(LegacyWatchFaceData watchFaceData, Callback callback) {
        WatchFaceFragment fragment = new WatchFaceFragment();
        fragment.mWatchFaceData = watchFaceData;
        fragment.mCallback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch_watch_face, container, false);
        ((ImageView) view.findViewById(R.id.watchface_preview))
                .setImageBitmap(BitmapFactory.decodeFile(mWatchFaceData.getPreviewFile().getPath()));
        ((TextView) view.findViewById(R.id.watchface_title)).setText(mWatchFaceData.getName());
        // The listener is on the page's root view, so a tap on the preview, the title or the space
        // around them selects the face.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onWatchFaceSelected(mWatchFaceData.getID(), mWatchFaceData.getName());
            }
        });
        return view;
    }
}
