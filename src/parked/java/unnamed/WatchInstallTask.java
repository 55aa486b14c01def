/*
 * After the connected-nodes lookup finishes, asks each connected watch to open a fixed store
 * listing, using the fragment's context and the shared executor. If the result is null or holds no
 * nodes, it shows a long toast saying the watch can't be reached.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.wearable.Node;
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class WatchInstallTask extends ConnectedNodesTask {
    public final WatchfaceDetailFragment fragment;

    public WatchInstallTask(WatchfaceDetailFragment watchfaceDetailFragment, TaskListener listener) {
        super(listener);
        this.fragment = watchfaceDetailFragment;
    }

    @Override
    public final void onPostExecute(Object obj) {
        List list = (List) obj;
        // The base class handles the result before any remote launch or toast.
        super.onPostExecute(list);
        WatchfaceDetailFragment watchfaceDetailFragment = this.fragment;
        if (list != null && !list.isEmpty()) {
            for (Node node : (List<Node>) list) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse("market://details?id=com.example.watchapp"));
                Context context = watchfaceDetailFragment.w0();
                ExecutorService shared = SharedExecutors.executor;
                ExecutorService executor;
                // The shared executor is read under the SharedExecutors lock.
                synchronized (SharedExecutors.class) {
                    executor = SharedExecutors.executor;
                }
                // One remote launch per node; node.getId() picks which watch receives the intent.
                new RemoteActivityHelper(context, executor).startRemoteActivity(intent, node.getId());
            }
            return;
        }
        Toast.makeText(watchfaceDetailFragment.w0(), "Uh oh! Can't connect to your watch!", 1).show();
    }
}
