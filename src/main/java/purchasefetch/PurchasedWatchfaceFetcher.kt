package purchasefetch

import com.ralvevan.facerrel.model.FacerPickerWatchface
import com.ralvevan.facerrel.ui.dialog.RestorePurchasesDialog
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/** Looks up on the server, off the main thread, the faces sold as the store products [ids]. */
class PurchasedWatchfaceFetcher {
    fun fetch(dialog: RestorePurchasesDialog, ids: ArrayList<String>): Observable<List<FacerPickerWatchface>> =
        Observable.fromCallable<List<FacerPickerWatchface>> { RestorePurchasesDialog.fetchWatchfaces(dialog, ids) }
            .subscribeOn(Schedulers.io())
}
