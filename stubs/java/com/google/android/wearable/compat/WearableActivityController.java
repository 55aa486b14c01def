/*
 * Stand-in for the watch's Wear OS system library (com.google.android.wearable.compat, a shared
 * library of the watch's system, served by no registry): the per-activity controller behind
 * androidx.wear's AmbientModeSupport. The watch's host is not rebuilt: the watch would call the
 * callback when it enters or leaves ambient mode; here the activity stays interactive, and the
 * settings are only recorded.
 */
package com.google.android.wearable.compat;

import android.app.Activity;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class WearableActivityController {

    /** What the watch tells an activity about ambient mode. */
    public abstract static class AmbientCallback {
        public void onEnterAmbient(Bundle ambientDetails) {
        }

        public void onUpdateAmbient() {
        }

        public void onExitAmbient() {
        }

        public void onInvalidateAmbientOffload() {
        }
    }

    private final String tag;
    private final Activity activity;
    private final AmbientCallback callback;
    private boolean ambientEnabled;
    private boolean autoResumeEnabled = true;
    private boolean ambientOffloadEnabled;

    public WearableActivityController(String tag, Activity activity, AmbientCallback callback) {
        this.tag = tag;
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void setAmbientEnabled() {
        ambientEnabled = true;
    }

    public void setAutoResumeEnabled(boolean enabled) {
        autoResumeEnabled = enabled;
    }

    public void setAmbientOffloadEnabled(boolean enabled) {
        ambientOffloadEnabled = enabled;
    }

    /** Whether the watch shows the activity in ambient mode now: never on this host. */
    public boolean isAmbient() {
        return false;
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println(prefix + tag + ": ambientEnabled=" + ambientEnabled + " autoResume=" + autoResumeEnabled
                + " offload=" + ambientOffloadEnabled + " activity=" + activity.getClass().getSimpleName()
                + " callback=" + (callback != null));
    }
}
