/*
 * Launches the web view activity with a configuration tag and turns the string it returns into a
 * WebViewResult value. The Activity Result API drives createIntent and parseResult, so callers get
 * a typed outcome.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ralvevan.facerrel.ui.activities.RiiiverWebViewActivity

/**
 * Contract for launching/handling results from [RiiiverWebViewActivity].
 */
class RiiiverWebViewContract : ActivityResultContract<String, WebViewResult>() {

    /**
     * The input string is passed as the DataSourceConfigTag extra. NavigateToSettings is always
     * false when launched through this contract.
     */
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(context, RiiiverWebViewActivity::class.java).apply {
            putExtra("DataSourceConfigTag", input)
            putExtra("NavigateToSettings", false)
        }
    }

    /**
     * resultCode is never consulted; only the string extra decides the outcome.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): WebViewResult {
        // Unknown or missing results are treated as a closed web view.
        return intent?.getStringExtra("RiiiverWebViewResult")
            ?.let { result ->
                runCatching {
                    // enumValueOf throws for a name with no matching constant, and runCatching
                    // turns that into null.
                    enumValueOf<WebViewResult>(result)
                }.getOrNull()
            } ?: WebViewResult.Closed
    }
}
