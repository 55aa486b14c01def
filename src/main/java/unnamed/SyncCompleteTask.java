/*
 * Final step of a remote sync task: when the background work ends, it broadcasts an intent
 * reporting the updated tag, the watchface IDs and the success flag, then stops the service.
 */
package unnamed;

import android.content.Intent;

import com.ralvevan.facerrel.sync.RemoteSyncService;

import java.util.ArrayList;

public final class SyncCompleteTask
        extends BaseAsyncTask {
    public final RemoteSyncService service;
    public final String updatedTag;
    public final String[] watchfaceIds;

    /**
     * The first service sends the broadcast and is stopped; the second goes only to the base task.
     */
    public SyncCompleteTask(RemoteSyncService remoteSyncService, RemoteSyncService taskService, String updatedTag, String[] watchfaceIds) {
        super(taskService);
        this.service = remoteSyncService;
        this.updatedTag = updatedTag;
        this.watchfaceIds = watchfaceIds;
    }

    @Override
    public final void onPostExecute(Object object) {
        Boolean successful = (Boolean) object;
        super.onPostExecute(successful);
        Intent intent = new Intent("com.littlelabs.facer.ParseSyncComplete");
        ArrayList<String> arrayList = new ArrayList<String>();
        String tag = this.updatedTag;
        // A null or empty tag still yields the UpdatedTagsExtra extra, as an empty list.
        if (tag != null && !"".equals(tag)) {
            arrayList.add(tag);
        }
        intent.putExtra("UpdatedTagsExtra", arrayList);
        String[] ids = this.watchfaceIds;
        if (ids != null && ids.length > 0) {
            intent.putExtra("WatchfaceIDs", ids);
        }
        // A null result leaves the success extra out.
        if (successful != null) {
            intent.putExtra("WasUpdateSuccessful", successful);
        }
        RemoteSyncService service = this.service;
        service.sendBroadcast(intent);
        service.stopSelf();
    }
}
