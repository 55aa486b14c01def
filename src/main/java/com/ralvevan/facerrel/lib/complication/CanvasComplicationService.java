package com.ralvevan.facerrel.lib.complication;

import android.content.ComponentName;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.SurfaceHolder;

import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;

/**
 * Base of the canvas face services. Its engine registers the face's complications (those of the
 * render environment's {@link ComplicationManager}) with the watch, and hands the data that the
 * watch sends for them to the manager, which updates the complications that the face draws.
 */
public abstract class CanvasComplicationService extends CanvasWatchFaceService {

    public abstract class ComplicationEngine extends CanvasWatchFaceService.Engine {

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            final ComplicationManager manager = RenderEnvironment.getInstance().getComplicationManager();
            manager.setHostService(new ComponentName(CanvasComplicationService.this, CanvasComplicationService.this.getClass()));
            manager.activate(CanvasComplicationService.this, this);
        }

        @Override
        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
            super.onComplicationDataUpdate(complicationId, data);
            if (data != null) {
                RenderEnvironment.getInstance().getComplicationManager().updateData(CanvasComplicationService.this, complicationId, data);
            }
        }
    }
}
