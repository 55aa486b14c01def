/*
 * handleResult serves ProxyBillingActivityV2. It reads the billing response code from the result
 * intent and forwards that code with the extras to the activity's ResultReceiver N. It logs
 * unexpected outcomes and closes the activity. onLinkClicked serves WatchfaceDetailFragment by
 * opening a fixed URL in a viewer. Each method casts target to its own type, so calling it with
 * the other target throws ClassCastException.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.zze
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment

// Handles both the billing dialog result of ProxyBillingActivityV2 and the "learn more" link of WatchfaceDetailFragment.
class ProxyBillingResultHandler(val target: Any) : LinkClickListener, ResultCallback {
    override fun handleResult(
        result: Any?,
    ) {
        val result = result as ActivityOutcome
        val _this = target as ProxyBillingActivityV2
        val intent = result.data
        val v2 = zze.zzf(intent, "ProxyBillingActivityV2")
        val responseCode = v2.a
        val resultReceiver: ResultReceiver? = _this.N
        // With no receiver the code is not delivered, but the activity still finishes.
        if (resultReceiver != null) {
            val i: Int = responseCode
            val bundle: Bundle? = intent?.extras
            resultReceiver.send(i, bundle)
        }
        // Logs when the activity result is not RESULT_OK (-1) or the billing code is non-zero,
        // e.g. resultCode -1 with responseCode 3 is logged.
        if (result.resultCode != -1 || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + result.resultCode +
                    " and billing's responseCode: " + responseCode,
            )
        }
        // Runs on every path, so the proxy activity never stays open after its dialog returns.
        _this.finish()
        return
    }

    override fun onLinkClicked(
        link: TextLink,
    ) {
        val _this = target as WatchfaceDetailFragment
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/learn_more"))
        _this.startActivity(intent)
        return
    }
}
