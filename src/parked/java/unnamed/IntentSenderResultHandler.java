/*
 * Receives a result and routes it to the fragment recorded in the fragment manager's G deque. It
 * removes the oldest entry and looks up a fragment in c_3 by that entry's a string. It then hands
 * the entry's b and the result's a and b to that fragment's d0. If the deque is empty or no
 * fragment matches, it logs a warning and delivers nothing.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;

public final class IntentSenderResultHandler implements n3 {
    public final lW0 fragmentManager;

    public IntentSenderResultHandler(lW0 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void a(Object obj) {
        m3 result = (m3) obj;
        lW0 manager = this.fragmentManager;
        // pollFirst removes the entry, so each result consumes one pending record in FIFO order.
        // It returns null when none are queued.
        lW0.h pollFirst = manager.G.pollFirst();
        if (pollFirst == null) {
            StringBuilder stringBuilder = new StringBuilder("No IntentSenders were started for ");
            stringBuilder.append(this);
            Log.w("FragmentManager", stringBuilder.toString());
        } else {
            EW0 store = manager.c_3;
            String who = pollFirst.a;
            Fragment fragment = store.c(who);
            // A missing fragment still consumes the polled entry, so the result is dropped.
            if (fragment == null) {
                StringBuilder stringBuilder2 = new StringBuilder("Intent Sender result delivered for unknown Fragment ");
                stringBuilder2.append(who);
                Log.w("FragmentManager", stringBuilder2.toString());
            } else {
                fragment.d0(pollFirst.b, result.a, result.b);
            }
        }
    }
}
