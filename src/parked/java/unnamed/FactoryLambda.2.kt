/*
 * A single Function0 that chooses one of five producers by the kind code given at construction and
 * casts the receiver to the type that branch needs. The branches request the GarminSyncService
 * class through b, create and cache a value on an activity-scoped view model, pass a rollback
 * statement to a transaction, register a file path under a shared lock, and extract a URL
 * fragment.
 */
package unnamed

import com.ralvevan.facerrel.sync.local.rx.WatchfaceSyncFactory
import org.koin.androidx.scope.RetainedScopeActivity
import java.io.File

class FactoryLambda(
    private val receiver: Any,
    private val kind: Int,
) : Function0<Any> {
    /**
     * A receiver that does not match its kind fails with ClassCastException, and any kind other
     * than 0 to 3 falls through to the fragment branch.
     */
    override fun invoke(): Any = when (kind) {
        0 -> run {
            val host: Any = receiver as WatchfaceSyncFactory
            (if (host is en1) host.b() else Mm1.a.a().a.d)
                .b(
                    ro2.a.b(GarminSyncService::class.java),
                    null,
                    null,
                )
        }
        1 -> run {
            val ownerActivity = receiver as RetainedScopeActivity
            val factoryProducer = { ownerActivity.defaultViewModelProviderFactory }
            val viewModel = Mo3(
                ro2.a.b(qz2::class.java),
                { ownerActivity.viewModelStore },
                factoryProducer,
                { ownerActivity.defaultViewModelCreationExtras },
            ).value as qz2
            // Only the first call builds the value; later calls return the cached one, so creation
            // runs once per view model instance.
            if (viewModel.b == null) {
                viewModel.b = z0.o(ownerActivity).a(bu.L(ownerActivity), bu.M(ownerActivity), null)
            }
            viewModel.b!!
        }
        2 -> run {
            val tx = receiver as nw1
            tx.b.invoke("TRANSACTION ROLLBACK")
            Unit
        }
        3 -> run {
            val provider = receiver as oK2
            val file = provider.a.invoke() as File
            val path = file.absolutePath
            synchronized(oK2.j) {
                val activeFiles = oK2.i
                // Holding the lock across both check and add makes the duplicate test and the
                // registration atomic, so a second provider for the same absolute path throws
                // IllegalStateException.
                check(!activeFiles.contains(path)) {
                    "There are multiple DataStores active for the same file: $file. You should either " +
                            "maintain your DataStore as a singleton or confirm that there is no two " +
                            "DataStore's active on the same file (by confirming that the scope is " +
                            "cancelled)."
                }
                activeFiles.add(path)
            }
            file
        }
        else -> run {
            val currentUrl = receiver as Eg3
            // indexOf returns -1 when there is no '#', so a start of 0 means no fragment; for
            // example, "a/b#top" gives index 3, start 4 and result "top".
            val fragmentStart = currentUrl.h.indexOf('#') + 1
            if (fragmentStart == 0) "" else currentUrl.h.substring(fragmentStart)
        }
    }
}
