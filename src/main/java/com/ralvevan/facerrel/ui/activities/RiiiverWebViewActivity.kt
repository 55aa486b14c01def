/*
 * Hosts a Compose screen that runs an authorization flow inside a web view. renderContent chooses
 * the production or staging environment from the view model's configuration. It passes that
 * environment, two intent extras, the shared view model and this activity (as the callbacks) to
 * WebViewAuthContent. startLoading starts a token refresh in the view model's scope, with a guard
 * against starting a second one. Both ways of closing end in finishWithResult.
 */
package com.ralvevan.facerrel.ui.activities

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.FeatureConfig
import unnamed.RiiiverEnvironment
import unnamed.WatchfaceAuthViewModel
import unnamed.refreshWebToken
import unnamed.WebViewAuthContent
import unnamed.WebViewCallbacks
import unnamed.WebViewResult

class RiiiverWebViewActivity : StandaloneComposeActivity(), WebViewCallbacks {

    /**
     * With SYNCHRONIZED, the view model is fetched once, on the first read from any thread.
     * renderContent and startLoading therefore share one instance.
     */
    @JvmField
    val viewModelLazy: Lazy<WatchfaceAuthViewModel> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getViewModel<WatchfaceAuthViewModel>() }

    override fun onToolbarReady() {}

    @Composable
    override fun renderContent() {
        val viewModel = this.viewModelLazy.value
        val parseConfiguration = viewModel.apiEnvironment.config
        // Only the production configuration talks to the production environment
        val environment = when (parseConfiguration.type) {
            FeatureConfig.EnvironmentType.PRODUCTION -> RiiiverEnvironment.Production
            else -> RiiiverEnvironment.Staging
        }
        WebViewAuthContent(
            environment,
            this.intent.getStringExtra("DataSourceConfigTag"),
            this.intent.getBooleanExtra("NavigateToSettings", false),
            this.viewModelLazy.value,
            this,
        )
    }

    override fun startLoading() {
        val vm = viewModelLazy.value
        // The flag is set before launch. A repeated call arriving before the coroutine runs
        // therefore returns here and starts no second refresh.
        if (vm.authInProgress) return
        vm.authInProgress = true
        vm.coroutineScope.launch { vm.refreshWebToken() }
    }

    fun finishWithResult(result: WebViewResult) {
        // The result code is always RESULT_OK, so Closed and Completed differ only by the enum
        // name in the extra. A caller can map it back with WebViewResult.valueOf.
        this.setResult(Activity.RESULT_OK, Intent().putExtra("RiiiverWebViewResult", result.name))
        finish()
    }

    fun onClosed() {
        finishWithResult(WebViewResult.Closed)
    }

    fun onCompleted() {
        finishWithResult(WebViewResult.Completed)
    }

    companion object {
        @JvmField
        val defaultRequestCode: Int = 0
    }
}
