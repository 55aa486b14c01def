package unnamed

import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebView

internal fun riiiverWebViewRefreshEffect(
  refreshState: MutableState<WatchfaceAuthViewModel.Command>,
  webViewRef: MutableState<WebView?>,
  refreshKey: MutableState<Int>,
  config: RiiiverConfig,
  viewModel: WatchfaceAuthViewModel,
  refreshFailed: MutableState<Boolean>
) {
  // The log labels do not match the command names. Only Start sets refreshFailed, and only
  // SetTokens touches cookies.
  when (val state = refreshState.value) {
    is WatchfaceAuthViewModel.Command.Refresh -> {
      Log.d("RiiiverWebView", "Refresh state=Inactive")
    }
    is WatchfaceAuthViewModel.Command.Stop -> {
      Log.d("RiiiverWebView", "Refresh state=Refreshing")
    }
    is WatchfaceAuthViewModel.Command.Start -> {
      Log.w("RiiiverWebView", "Refresh state=Failure")
      refreshFailed.value = true
    }
    is WatchfaceAuthViewModel.Command.SetTokens -> {
      readRefreshKey(refreshKey)
      describeToken(state.tokens)
      val webView = webViewRef.value
      // Without an attached WebView, the tokens are not written to cookies.
      if (webView != null) {
        val cookieMgr = CookieManager.getInstance()
        syncCookies(
          state.tokens,
          cookieMgr,
          config.domain,
          RefreshCallback(0, viewModel, refreshKey)
        )
      }
    }
  }
}
