/*
 * Runs one of three actions chosen by kind, casting the three fields to the types that action
 * needs. Kinds 0 and 1 pass the fields on to static helpers. Any other kind moves a
 * LinearLayoutManager to a ScrollRequest's position and then shows the fragment's content view.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.session.SessionManager
import com.ralvevan.facerrel.ui.fragments.ItemListFragment

/** One runnable shared by several call sites; [kind] selects the behaviour. */
class DispatchRunnable(val storeRef: Any?, val job: Any?, val request: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> EnhancedIntentService.a(
                storeRef as EnhancedIntentService,
                job as Intent,
                request as TaskCompletionSource<Void>
            )
            1 -> SessionManager.b(storeRef as SessionManager, job as Context, request as SessionSnapshot)
            else -> {
                val manager = storeRef as LinearLayoutManager
                val scrollRequest = job as ScrollRequest

                // The manager's fields are set before p0 is called, and the content view is shown
                // only afterwards; 0 is View.VISIBLE.
                manager.x = scrollRequest.position

                manager.y = 1

                manager.z_2?.a = -1

                manager.p0()

                (request as ItemListFragment).binding.contentView.setVisibility(0)
            }
        }
    }
}
