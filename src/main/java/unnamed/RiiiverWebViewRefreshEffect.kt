/*
 * Reacts to the view model's current command. Three commands only log, and Start also raises
 * refreshFailed. SetTokens writes the tokens as cookies for cookieUrl, then bumps refreshKey so
 * the web view is rebuilt.
 */
package unnamed

import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal fun riiiverWebViewRefreshEffect(
  refreshState: State<WatchfaceAuthViewModel.Command>,
  webViewRef: MutableState<WebView?>,
  refreshKey: MutableState<Int>,
  cookieUrl: String,
  viewModel: WatchfaceAuthViewModel,
  refreshFailed: MutableState<Boolean>
) {
  when (val state = refreshState.value) {
    is WatchfaceAuthViewModel.Command.Refresh -> {
      Log.d("RiiiverWebView", "Refresh state=Inactive")
    }
    is WatchfaceAuthViewModel.Command.Stop -> {
      Log.d("RiiiverWebView", "Refresh state=Refreshing")
    }
    is WatchfaceAuthViewModel.Command.Start -> {
      Log.w("RiiiverWebView", "Refresh state=Failure")
      // This function only ever sets the flag to true and never clears it.
      refreshFailed.value = true
    }
    is WatchfaceAuthViewModel.Command.SetTokens -> {
      readInt(refreshKey)
      describeToken(state.tokens)
      val webView = webViewRef.value
      // With no web view attached, the tokens are not synced and the key is not bumped, so this
      // command causes no reload.
      if (webView != null) {
        val cookieMgr = CookieManager.getInstance()
        // Once the cookie is set, a new reload key recreates the web view with the new token.
        syncCookies(
          state.tokens,
          cookieMgr,
          cookieUrl,
        ) { refreshKey.value = refreshKey.value + 1 }
      }
    }
  }
}
