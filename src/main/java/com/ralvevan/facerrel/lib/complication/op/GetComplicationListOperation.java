/*
 * Fetches the full list of complications from the shared ComplicationManager as an asynchronous
 * operation that takes no input. The list's size is logged, and the list is returned as the
 * manager gives it. Null is returned when no RenderEnvironment or ComplicationManager exists.
 */
package com.ralvevan.facerrel.lib.complication.op;

import android.util.Log;

import com.ralvevan.facerrel.lib.complication.Complication;
import com.ralvevan.facerrel.lib.complication.ComplicationManager;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.sync.operations.BaseOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;

import java.util.List;

public class GetComplicationListOperation extends BaseOperation<Void, List<Complication>> {

    public GetComplicationListOperation() {
        // Runs without a start listener or a completion listener.
        this(null, null);
    }

    public GetComplicationListOperation(OperationOnStartListener<Void> startListener,
                                        OperationOnCompleteListener<Void, List<Complication>> endListener) {
        super(startListener, endListener);
    }

    @Override
    protected List<Complication> doWork(Void args) throws Exception {

        // Get the Complication list from the ComplicationManager.
        RenderEnvironment renderEnvironment = RenderEnvironment.getInstance();
        if (renderEnvironment != null) {
            ComplicationManager complicationManager = renderEnvironment.getComplicationManager();
            if (complicationManager != null) {

                // Get the complication list
                List<Complication> list = complicationManager.getAll();
                // When getAll returns null, the log shows the word null instead of a count, and
                // that null is still returned.
                Log.d(GetComplicationListOperation.class.getSimpleName(),
                        "Found [" + (list != null ? list.size() : "null") + "] complications.");

                return list;
            }
        }

        return null;
    }

}
