/*
 * Supplies a recycler adapter whose rows preview watchfaces. Tapping a row sends an in-process
 * broadcast that carries the chosen watchface ID under the "WatchfaceID" extra, then closes the
 * hosting activity when the context is one.
 */
package com.ralvevan.facerrel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.model.Watchface;
import com.ralvevan.facerrel.lib.ui.adapter.BaseRecyclerAdapter;
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder;
import com.ralvevan.facerrel.ui.view.WatchfaceSelectorRecyclerView;
import com.ralvevan.facerrel.ui.view.WatchfaceSelectorViewHolder;

public class WatchfaceSelectorRecyclerAdapter extends BaseRecyclerAdapter<Watchface> {
    @Override
    protected int getViewLayoutID() {
        return R.layout.view_watchface_preview;
    }

    @Override
    protected BaseViewHolder<Watchface> createViewHolder(@NonNull Context context, @NonNull View itemView) {
        return new WatchfaceSelectorViewHolder(context,itemView,null,new OnWatchfaceClickedListener());
    }

    /**
     * A special-purpose {@link com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder.OnClickedListener} implementation
     * for allowing users to change the active watchface.
     */
    public static class OnWatchfaceClickedListener implements BaseViewHolder.OnClickedListener<Watchface> {
        @Override
        public void onClicked(View view, Context context, Watchface watchface) {
            if(context != null && watchface != null) {
                Log.d(WatchfaceSelectorRecyclerView.class.getSimpleName(), "Watchface with ID [" + watchface.getID() + "] was clicked!");
                // A receiver must register for this exact action string and read the "WatchfaceID"
                // extra to pick up the selection; WatchfaceControlActivity uses the same extra key
                // when it starts the settings screen.
                Intent intent = new Intent("com.example.facerrel.RELOAD_WATCHFACE");
                intent.putExtra("WatchfaceID", watchface.getID());
                // LocalBroadcastManager delivers only to receivers registered through it in this
                // process, not to those registered with Context.registerReceiver.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                //If the user is interacting with a full-screen activity, close it:
                if(context instanceof Activity) {
                    Activity activity = (Activity)context;
                    activity.finish();
                }
            }
        }
    }
}
