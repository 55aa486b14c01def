/*
 * A face-deleting page for the switcher: the owner hands it a face ID and a callback through the
 * two setters, and a tap on the delete button reports that ID to the callback's
 * onWatchFaceDeleted.
 */
package com.ralvevan.facerrel;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The switcher's delete page: deletes the face whose ID the switcher last set.
 */
public class DeleteFaceFragment extends Fragment {

    private String mFaceID;
    private WatchFaceFragment.Callback mCallback;

    public void setFaceID(String faceID) {
        mFaceID = faceID;
    }

    public void setCallback(WatchFaceFragment.Callback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch_delete_face, container, false);
        view.findViewById(R.id.delete_face_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before both setters have run does nothing. The fields are read at tap
                // time, so a later setFaceID changes which face the button reports.
                if (mCallback != null && mFaceID != null) {
                    mCallback.onWatchFaceDeleted(mFaceID);
                }
            }
        });
        return view;
    }
}
