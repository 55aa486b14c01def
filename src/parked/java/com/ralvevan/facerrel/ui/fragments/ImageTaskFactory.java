package com.ralvevan.facerrel.ui.fragments;

import android.graphics.Bitmap;

import unnamed.MediaFile;
import unnamed.AsyncTaskBase;
import unnamed.AsyncTaskQueue;

/**
 * Builds a new BitmapLoadTask for each queued request, all bound to the same fragment.
 */
public final class ImageTaskFactory implements AsyncTaskQueue.TaskBuilder<String, Void, MediaFile<Bitmap>> {

    /**
     * The fragment that receives the loaded image.
     */
    public final WatchfaceImageFragment fragment;

    /**
     * Default constructor.
     *
     * @param fragment The fragment that receives the loaded image.
     */
    public ImageTaskFactory(WatchfaceImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final AsyncTaskBase<String, Void, MediaFile<Bitmap>> build() {
        // Each call returns a separate task that shares this factory.
        return new BitmapLoadTask(this);
    }
}
