package unnamed;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.ralvevan.facerrel.lib.sync.operations.ops.SendMessageOperation;

/**
 * Sends a DataMap as a message under a path to the paired device, on the caller's thread.
 */
public class UpdateTaskExecutor {

    private final SendMessageOperation<DataMap> operation;

    public UpdateTaskExecutor(Context context, String path) {
        operation = new SendMessageOperation<DataMap>(context, path) {
            @Override
            protected byte[] payloadToByteArray(DataMap data) {
                return data.toByteArray();
            }
        };
    }

    /** Answers whether every connected node got the message. */
    public Boolean executeSync(DataMap data) throws Exception {
        return operation.execute(data);
    }
}
